/*
 * Robolectric tests of GameActivity's in-app billing. startWithStandIn registers
 * StandInBillingService under the billing package and binds the activity to a stub that forwards
 * each call and records which thread called getPurchases. It also wraps the inventory listener to
 * capture the result, the inventory and the reporting thread before passing them on. The tests
 * cover a missing service, purchases left out because the service signs them with its own key,
 * granting premium, worlds and coins, and cancelled, already owned or forged purchases that credit
 * nothing.
 */
package com.drarevan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;

import billing.*;

import com.android.vending.billing.*;
import com.drarevan.manager.GameManager;
import com.drarevan.scene.MainMenuScene;
import com.drarevan.store.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
  private static final GameManager GM = GameManager.getInstance();
  private Thread queryThread, reportThread;
  private BillingResult queried;
  private Inventory inventory;
  private final List<BillingResult> results = new ArrayList<>();

  @Before
  public void reset() {
    StandInBillingService.reset();
    ShadowAlertDialog.reset();
    GameRun.reset();
  }

  // The game started with the stand-in bound, once the inventory query has reported
  private GameActivity startWithStandIn() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    var cn = new ComponentName("com.android.vending", StandInBillingService.class.getName());
    var spm = shadowOf(app.getPackageManager());
    spm.addServiceIfNotPresent(cn);
    // The component has to be present and match the bind action's intent filter, or the bind
    // intent does not resolve.
    spm.addIntentFilterForService(cn, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    IInAppBillingService svc = (IInAppBillingService) Robolectric.setupService(StandInBillingService.class).onBind(new Intent());
    // Robolectric hands this stub to the activity on bind, so every billing call passes through
    // the forwarder.
    shadowOf(app).setComponentNameAndServiceForBindService(cn, new IInAppBillingService.Stub() {
      public int isBillingSupported(int v, String p, String t) throws RemoteException { return svc.isBillingSupported(v, p, t); }
      public Bundle getBuyIntent(int v, String p, String s, String t, String d) throws RemoteException { return svc.getBuyIntent(v, p, s, t, d); }
      public Bundle getPurchases(int v, String p, String t, String c) throws RemoteException { queryThread = Thread.currentThread(); return svc.getPurchases(v, p, t, c); }
      public int consumePurchase(int v, String p, String tok) throws RemoteException { return svc.consumePurchase(v, p, tok); }
    });
    var controller = Robolectric.buildActivity(GameActivity.class);
    GameActivity activity = controller.get();
    BillingHelper.QueryInventoryFinishedListener game = activity.inventoryListener;
    // The swap happens before setup, so the wrapper is in place when setup starts the inventory
    // query.
    activity.inventoryListener = (result, inv) -> {
      reportThread = Thread.currentThread();
      inventory = inv;
      queried = result;
      game.onQueryInventoryFinished(result, inv);
    };
    controller.setup();
    GameRun.run(2.5);
    // The query runs off the main thread, so the test waits for the report instead of assuming it
    // arrived during run(2.5).
    waitFor(() -> queried != null);
    return activity;
  }

  private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
    // At most 400 rounds of 25 ms, about ten seconds, with GameRun.run(0) between checks; the
    // final assert fails if the condition never held.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      GameRun.run(0);
    }
    assertTrue(done.getAsBoolean());
  }

  // Owned items as the service lists them, signed with its own key
  private static List<String> owned(GameActivity a) {
    try {
      // Asking the bound service directly returns its raw purchase data, before any check by the
      // game.
      return a.billingHelper.billingService.getPurchases(3, a.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    } catch (RemoteException e) { throw new AssertionError(e); }
  }

  private static Purchase item(String sku) throws Exception {
    // A purchase with only a productId and the literal signature "sig", for calls that go straight
    // to the listeners.
    return new Purchase("inapp", "{\"productId\":\"" + sku + "\"}", "sig");
  }

  private void recordPurchases(GameActivity activity) {
    BillingHelper.PurchaseFinishedListener game = activity.purchaseListener;
    activity.purchaseListener = (result, purchase) -> {
      results.add(result);
      game.onIabPurchaseFinished(result, purchase);
    };
    GameRun.tap(GameRun.scene(), 400, 120); // store
  }

  @Test
  public void withoutServiceStoreClickFailsQuietly() {
    // With no bound service, setup never finishes, so buying the flower yields response 3 with no
    // buy activity and no dialog, and the store stays open.
    GameActivity activity = GameRun.start();
    assertFalse(activity.billingHelper.setupDone);
    recordPurchases(activity);
    GameRun.tap(GameRun.scene(), 2490, 250); // flower
    GameRun.run(0.5);
    assertEquals(3, results.get(0).getResponse());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertTrue(((MainMenuScene) GameRun.scene()).getChildScene() instanceof StoreScene);
  }

  @Test
  public void standInSetupQueriesInventoryOffMainThreadAndRefusesForeignKey() throws Exception {
    StandInBillingService.own("remove_ads");
    GameActivity activity = startWithStandIn();
    assertTrue(activity.billingHelper.setupDone);
    assertNotSame(Looper.getMainLooper().getThread(), queryThread);
    assertSame(Looper.getMainLooper().getThread(), reportThread);
    assertTrue(queried.isSuccess());
    assertEquals(1, owned(activity).size());
    // The service lists its one signed remove_ads, but the game's inventory leaves it out, so
    // premium stays off; the query must run off the main thread and report on it.
    assertNull(inventory.getPurchase("remove_ads"));
    assertFalse(activity.premium);
  }

  @Test
  public void inventoryGrantsPremiumAndWorldsAndConsumesConsumables() throws Exception {
    StandInBillingService.own("flower");
    GameActivity activity = startWithStandIn();
    Inventory inv = new Inventory();
    // addPurchase is private, so reflection builds an inventory with the service-signed flower and
    // two "sig" items.
    var add = Inventory.class.getDeclaredMethod("addPurchase", Purchase.class);
    add.setAccessible(true);
    add.invoke(inv, new Purchase("inapp", owned(activity).get(0), "sig"));
    add.invoke(inv, item("remove_ads"));
    add.invoke(inv, item("unlock_world_3"));

    // Handing the inventory straight to the listener skips the helper's query, so only the
    // granting is tested here.
    activity.inventoryListener.onQueryInventoryFinished(new BillingResult(0, null), inv);
    assertTrue(activity.premium);
    SharedPreferences worlds = activity.getSharedPreferences("in_app_billing_prefs", 0);
    // unlock_world_3 sets world_unlocked2: the SKU number starts at 1 and the key at 0, so
    // world_unlocked1 stays false.
    assertTrue(worlds.getBoolean("world_unlocked2", false));
    assertFalse(worlds.getBoolean("world_unlocked1", false));
    waitFor(() -> owned(activity).isEmpty());
    // The flower is consumed at the service, but granting from inventory adds no coins, so the
    // total stays 0.
    assertEquals(0, activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0));
  }

  @Test
  public void storePurchasesTheStandInRefusesCreditNothing() throws Exception {
    StandInBillingService.own("remove_ads");
    GameActivity activity = startWithStandIn();
    recordPurchases(activity);
    GameRun.tap(GameRun.scene(), 150, 250); // remove_ads, owned
    GameRun.run(0.5);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Tapping the owned remove_ads shows the already-purchased dialog instead of starting a buy.
    assertTrue(dialog.isShowing());
    assertEquals("You have already purchased this item.", shadowOf(dialog).getMessage().toString());
    ShadowAlertDialog.reset();

    GameRun.tap(GameRun.scene(), 2490, 250); // flower
    var buy = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("flower", buy.intent.getStringExtra("sku"));
    shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);

    GameRun.tap(GameRun.scene(), 2490, 250);
    buy = shadowOf(activity).getNextStartedActivityForResult();
    // The forged result copies the service's signed remove_ads data with the product id changed to
    // flower and pairs it with another signature, so it must be refused and credit nothing.
    Intent forged = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "c2ln")
        .putExtra("INAPP_PURCHASE_DATA", owned(activity).get(0).replace("remove_ads", "flower"));
    shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_OK, forged);
    GameRun.run(0.5);
    assertEquals(7, results.get(0).getResponse());
    assertEquals(-1005, results.get(1).getResponse());
    assertEquals(-1003, results.get(2).getResponse());
    assertEquals(0, activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    GM.googleApiClient.disconnect();
    // After a disconnect, result code 9001 with RESULT_OK must connect googleApiClient again.
    activity.onActivityResult(9001, Activity.RESULT_OK, null);
    GameRun.run(0.5);
    assertTrue(GM.googleApiClient.isConnected());
  }

  @Test
  public void purchasesCreditCoinsPremiumAndWorlds() throws Exception {
    for (String sku : new String[] {"flower", "mushroom", "star"}) StandInBillingService.own(sku);
    GameActivity activity = startWithStandIn();
    GameScene level = new GameScene(1, 1);
    BillingResult ok = new BillingResult(0, null);
    for (String json : owned(activity)) {
      activity.purchaseListener.onIabPurchaseFinished(ok, new Purchase("inapp", json, "sig"));
    }
    SharedPreferences coins = activity.getSharedPreferences("play_games", 0);
    // One flower, one mushroom and one star give 16000; a flower alone is worth 5000, as the later
    // step to 21000 shows, so the other two give 11000.
    assertEquals(16000, coins.getInt("coinsCollectedGP", 0));
    assertEquals(16000, level.coins);
    waitFor(() -> owned(activity).isEmpty());

    GM.sceneTransitioning = true;
    activity.purchaseListener.onIabPurchaseFinished(ok, item("flower"));
    assertEquals(21000, coins.getInt("coinsCollectedGP", 0));
    // With sceneTransitioning set, a purchase still raises the stored total to 21000, but the open
    // level keeps 16000 in its field.
    assertEquals(16000, level.coins);

    activity.purchaseListener.onIabPurchaseFinished(ok, item("remove_ads"));
    activity.purchaseListener.onIabPurchaseFinished(ok, item("unlock_world_4"));
    assertTrue(activity.premium);
    // unlock_world_4 sets world_unlocked3, the same offset by one as above, and remove_ads turns
    // premium on without a dialog.
    assertTrue(activity.getSharedPreferences("in_app_billing_prefs", 0).getBoolean("world_unlocked3", false));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
