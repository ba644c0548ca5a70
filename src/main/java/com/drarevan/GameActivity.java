/*
 * Runs the game's only Android activity. It sets up the game engine, loads textures, fonts and
 * sounds through the engine's resource, scene and populate callbacks, and lays an Android view
 * overlay over the render view. Alongside the engine it wires video-ad and Tapjoy reward SDKs,
 * Google Play Games sign-in and a leaderboard, Google Analytics, a Facebook callback manager and
 * Play in-app billing. Every reward source adds to the coinsCollectedGP value in the "play_games"
 * preferences and then notifies GameManager's coinsListener when one is set: video ad completions,
 * Tapjoy currency, and the flower, mushroom and star purchases. World unlocks go to
 * "in_app_billing_prefs", and onResume reads them back to open worlds on a live world map. The
 * scene and populate steps read GameManager state that the resource step sets up through
 * prepareManager.
 */
package com.drarevan;

import billing.BillingHelper;
import billing.BillingResult;
import billing.BillingServiceConnection;
import billing.Inventory;
import billing.InventoryQueryRunnable;
import billing.Purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarevan.superworldadv.R;
import com.facebook.l;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.jirbo.adcolony.h;
import com.jirbo.adcolony.p;
import com.jirbo.adcolony.q;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Hashtable;

import org.andengine.b.c.i;

/**
 * Extends the engine's activity base and also takes the Google API client's connection callbacks,
 * because the client built in onStart registers this instance for both.
 */
public class GameActivity extends org.andengine.f.a.b
  implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
  /**
   * Built once in onStart, and only outside test builds, then shared through
   * GameManager.googleApiClient; in test builds it stays null.
   */
  private GoogleApiClient apiClient;
  public TJPlacement tapjoyPlacement;
  /**
   * True while a sign-in resolution started by onConnectionFailed is pending; it blocks further
   * resolutions until onActivityResult sees request code 9001 and clears it.
   */
  private boolean resolvingError = false;
  /**
   * Lets onConnectionFailed start a resolution after shouldResolve has been cleared; each attempt
   * resets it to false.
   */
  private boolean signInClicked = false;
  /**
   * Starts true so the first connection failure may start a resolution on its own; that attempt
   * clears it.
   */
  private boolean shouldResolve = true;
  /**
   * Each reward path does a read-add-commit on coinsCollectedGP through this reference, and
   * commit() writes the change synchronously.
   */
  private SharedPreferences playGamesPrefs;
  /**
   * Holds the world_unlocked1 to world_unlocked3 flags, set by a purchase or by the inventory
   * restore; onResume checks the same keys on worldMapScene.prefs.
   */
  private SharedPreferences billingPrefs;
  /**
   * Static, so the tracker is built and the first screen view is sent once per process, even when
   * the activity is recreated.
   */
  private static Tracker tracker;
  public BillingHelper billingHelper;
  /**
   * True once remove_ads is bought or found in the inventory; while it is true, showInterstitialAd
   * does nothing. It is not saved here, so each launch depends on the inventory query to set it
   * again.
   */
  public boolean premium = false;
  LinearLayout.LayoutParams shareButtonParams;
  public com.facebook.e callbackManager;
  ImageButton shareButton;
  com.facebook.share.a.b likeView;
  private static String appName;
  private org.andengine.b.a.a_2 camera;
  /**
   * Holds the plus-one and like buttons above the render view; it changes only through
   * setOverlayVisible or the initial GONE in e().
   */
  private FrameLayout overlayLayout;
  /**
   * Replaced with a new AdManager on every onStart.
   */
  public AdManager adManager;
  private AdView adView;
  private InterstitialAd interstitialAd;
  private PlusOneButton plusOneButton;

  @Override
  public synchronized void onWindowFocusChanged(boolean hasFocus)
  {
    // The flags are reapplied each time the window regains focus, as well as in onResume and in
    // the visibility listener set in onCreate.
    super.onWindowFocusChanged(hasFocus);

    // 5894: immersive sticky fullscreen flags
    if ((hasFocus) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT))
      getWindow().getDecorView().setSystemUiVisibility(5894);
  }

  @Override
  public final org.andengine.b.a_2 a(org.andengine.b.c.c pEngineOptions)
  {
    return new org.andengine.b.b_2(pEngineOptions);
  }

  @Override
  public final org.andengine.b.c.c b() {
    try {
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      for (Signature signature : info.signatures) {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        Base64.encodeToString(md.digest(), Base64.DEFAULT);
      }
    }
    catch (Exception e)
    {
    }


    this.camera = new org.andengine.b.a.a_2();
    // The camera is built here because the resource step later hands it to
    // GameManager.prepareManager.
    this.camera.a(false);

    // Fixes the engine to landscape and ties it to the camera created just above.
    org.andengine.b.c.c engineOptions = new org.andengine.b.c.c(org.andengine.b.c.f.LANDSCAPE_FIXED, new org.andengine.b.c.a.b(), this.camera);

    // The flags are set inside a try, so an exception stops the remaining assignments but the
    // options are still returned. SCREEN_ON is the engine's wake-lock option.
    try {
      engineOptions.g.b.a = true;
      engineOptions.g.a.a = true;
      engineOptions.i_3 = i.SCREEN_ON;
      engineOptions.f.a = true;
      engineOptions.h.a = true;
    }
    catch (Exception e)
    {
    }

    return engineOptions;
  }

  @Override
  protected void onCreate(Bundle pSavedInstanceState)
  {
    super.onCreate(pSavedInstanceState);
    // Kept static because the share button's click handler uses it as the chooser title.
    appName = getString(R.string.app_name);

    // Vungle is initialised before the preferences are opened; its listener reads playGamesPrefs
    // only when a view completes.
    VunglePub.getInstance().init(this, getString(R.string.vungle_id));
    VunglePub.getInstance().setEventListeners(new EventListener() {
      @Override
      public void onAdEnd(boolean wasSuccessfulView) {
      }

      @Override
      public void onAdStart() {
      }

      @Override
      public void onAdUnavailable(String reason) {
      }

      // Only a completed view pays. It adds 15 coins, so a stored 100 becomes 115, then notifies
      // coinsListener when one is registered.
      @Override
      public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        if (isCompletedView) {
          playGamesPrefs.edit().putInt("coinsCollectedGP", 15 + playGamesPrefs.getInt("coinsCollectedGP", 0)).commit();
          if (com.drarevan.manager.GameManager.getInstance().coinsListener != null) {
            com.drarevan.manager.GameManager.getInstance().coinsListener.onCoinsChanged();
          }
        }
      }

      @Override
      public void onAdPlayableChanged(boolean playable)
      {
      }
    });
    UnityAds.init(this, getString(R.string.unity3d_id), new IUnityAdsListener()
    {
      @Override
      public void onHide()
      {
      }

      @Override
      public void onShow()
      {
      }

      @Override
      public void onVideoStarted()
      {
      }

      // Unity Ads pays the same 15 coins, but only when the video was not skipped.
      @Override
      public void onVideoCompleted(String itemKey, boolean skipped) {
        if (!skipped) {
          playGamesPrefs.edit().putInt("coinsCollectedGP", 15 + playGamesPrefs.getInt("coinsCollectedGP", 0)).commit();
          if (com.drarevan.manager.GameManager.getInstance().coinsListener != null)
            com.drarevan.manager.GameManager.getInstance().coinsListener.onCoinsChanged();
        }
      }

      @Override
      public void onFetchFailed()
      {
      }

      @Override
      public void onFetchCompleted()
      {
      }
    });
    // AdColony is configured with one zone, taken from the adcolony_zone_id resource.
    com.jirbo.adcolony.f.a(this, "version:1.0,store:google", getString(R.string.adcolony_app_id), new String[] { getString(R.string.adcolony_zone_id) });
    com.jirbo.adcolony.f.a(new p()
    {
      // Pays 15 coins only when event.a is true, in the same way as the other ad listeners.
      @Override
      public void a(q event) {
        if (event.a) {
          playGamesPrefs.edit().putInt("coinsCollectedGP", 15 + playGamesPrefs.getInt("coinsCollectedGP", 0)).commit();
          if (com.drarevan.manager.GameManager.getInstance().coinsListener != null)
            com.drarevan.manager.GameManager.getInstance().coinsListener.onCoinsChanged();
        }
      }
    });
    com.jirbo.adcolony.f.a(new h()
    {
      // Records the reported availability in GameManager.adColonyReady, where other code can check
      // it before showing an AdColony ad.
      @Override
      public void a(boolean available)
      {
        com.drarevan.manager.GameManager.getInstance().adColonyReady = available;
      }
    });
    // Raw Hashtable of connect flags; the only flag set turns on Tapjoy logging.
    Hashtable connectFlags = new Hashtable();
    connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
    // tapjoyPlacement stays null until onConnectSuccess runs; a failed connect leaves it null.
    Tapjoy.connect(getApplicationContext(), getString(R.string.tapjoy_id), connectFlags, new TJConnectListener()
    {
      @Override
      public void onConnectSuccess()
      {
        TJPlacementListener tapjoyListener = new TJPlacementListener() {
          @Override
          public void onContentShow(TJPlacement placement) {
          }

          // Shows the content as soon as it is ready, so requesting the placement is enough to put
          // it on screen.
          @Override
          public void onContentReady(TJPlacement placement) {
            placement.showContent();
          }

          // The Handler is created inside runOnUiThread, so it binds to the main looper, and
          // redeemTapjoyCurrency runs on the UI thread 3500 ms after the content closes.
          @Override
          public void onContentDismiss(TJPlacement placement)
          {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    GameActivity.this.redeemTapjoyCurrency();
                  }
                }
                , 3500L);
              }
            });
          }

          // A request that succeeds with nothing to show gives the user a toast. It is posted
          // through runOnUiThread because a Toast needs a looper thread.
          @Override
          public void onRequestSuccess(TJPlacement placement)
          {
            if (!placement.isContentAvailable())
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Toast.makeText(GameActivity.this, "I'm sorry. There are no ads at this moment", Toast.LENGTH_SHORT).show();
                }
              });
          }

          @Override
          public void onRequestFailure(TJPlacement placement, TJError error)
          {
          }

          @Override
          public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
          {
          }

          @Override
          public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
          {
          }
        };
        tapjoyPlacement = new TJPlacement(GameActivity.this, "Virtual Good Purchased", tapjoyListener);
      }

      @Override
      public void onConnectFailure()
      {
      }
    });
    // Redeeming at startup collects any Tapjoy currency earned since the last redeem.
    redeemTapjoyCurrency();
    // The "play_games" file holds coinsCollectedGP and timesPlayedGP, which the ad, Tapjoy and
    // purchase callbacks update.
    this.playGamesPrefs = getSharedPreferences("play_games", MODE_PRIVATE);
    this.billingPrefs = getSharedPreferences("in_app_billing_prefs", MODE_PRIVATE);

    // On later creations in the same process, the existing static tracker is reused and no new
    // screen view is sent from here.
    if (tracker == null) {
      tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.google_analytics_tracking_id));
      tracker.enableAdvertisingIdCollection(true);
      tracker.enableAutoActivityTracking(true);
      tracker.setScreenName("MainActivity");
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Any later change in system UI visibility puts the flags straight back, so bars that appear
    // briefly are hidden again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
      {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
          GameActivity.this.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
      });
    }
    // Test builds skip billing, so billingHelper stays null; the billing listeners and
    // onActivityResult return early on that null.
    if (!com.drarevan.manager.GameManager.getInstance().isTestBuild) {
      String base64EncodedPublicKey = getString(R.string.google_apps_public_key);

      // Startup stops with a RuntimeException if the key resource still holds the placeholder text
      // or the package name still has the sample prefix.
      if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
        throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
      }
      if (getPackageName().startsWith("com.example")) {
        throw new RuntimeException("Please change the sample's package name! See README.");
      }
      this.billingHelper = new BillingHelper(this, base64EncodedPublicKey);

      this.billingHelper.checkNotDisposed();
      this.billingHelper.debugLogging = true;

      BillingHelper setupHelper = this.billingHelper;
      // Runs once setup finishes, or runs directly from onCreate when no billing service exists on
      // the device.
      BillingHelper.SetupFinishedListener setupListener = new BillingHelper.SetupFinishedListener() {
        @Override
        public void onIabSetupFinished(BillingResult result) {
          // On failure the message goes to showError, which shows a dialog only for the
          // already-owned code, so most setup errors pass without any UI.
          if (!result.isSuccess()) {
            GameActivity.this.showError("Problem setting up in-app billing: " + result);
            return;
          }

          // onDestroy can null the helper before the service connects, and this check stops a
          // query on a disposed helper.
          if (GameActivity.this.billingHelper == null) return;

          // Queries the owned items on a background thread
          BillingHelper helper = GameActivity.this.billingHelper;
          BillingHelper.QueryInventoryFinishedListener listener = GameActivity.this.inventoryListener;
          // The Handler is created on the thread that runs this callback and is passed with the
          // helper and listener to InventoryQueryRunnable. The query itself runs on the new
          // thread.
          Handler handler = new Handler();
          helper.checkNotDisposed();
          // The operation is tagged "queryInventory" on the helper before the worker thread
          // starts.
          helper.startAsyncOperation("queryInventory");
          helper.logDebug("refresh inventory");
          new Thread(new InventoryQueryRunnable(helper, listener, handler)).start();
        }
      };

      // Binds the Play Store billing service; the listener is told when setup finishes
      setupHelper.checkNotDisposed();
      // A second setup on the same helper throws instead of binding twice.
      if (setupHelper.setupDone) {
        throw new IllegalStateException("IAB helper is already set up.");
      }
      // The connection is stored on the helper so that onDestroy can unbind it later.
      setupHelper.serviceConnection = new BillingServiceConnection(setupHelper, setupListener);
      // The bind intent is limited to the Play Store package, so only that package's billing
      // service can answer it.
      Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      serviceIntent.setPackage("com.android.vending");
      if (!setupHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
        // The connection object finishes setup and calls setupListener once connected.
        setupHelper.context.bindService(serviceIntent, setupHelper.serviceConnection, Context.BIND_AUTO_CREATE);
      } else {
        // With no matching service, the listener is called at once with result code 3, so the
        // failure path runs inside onCreate.
        setupListener.onIabSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
      }
    }
  }

  /**
   * Gets the Tapjoy balance, spends all of it, then adds the amount to the stored coins. It is
   * called from onCreate, from onResume and 3.5 s after Tapjoy content closes.
   */
  public final void redeemTapjoyCurrency() {
    Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener()
    {
      @Override
      public void onGetCurrencyBalanceResponseFailure(String error) {
      }

      @Override
      public void onGetCurrencyBalanceResponse(String currencyName, final int balance)
      {
        // Spends the whole reported balance in one request; a balance of 0 still sends a spend of
        // 0.
        Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
          @Override
          public void onSpendCurrencyResponseFailure(String error) {
          }

          @Override
          public void onSpendCurrencyResponse(String currencyName, int remainingBalance) {
            // Adds the captured balance, not remainingBalance. With a balance of 30 and 100 stored
            // coins, the stored value becomes 130.
            GameActivity.this.playGamesPrefs.edit().putInt("coinsCollectedGP", GameActivity.this.playGamesPrefs.getInt("coinsCollectedGP", 0) + balance).commit();
            if (com.drarevan.manager.GameManager.getInstance().coinsListener != null)
              com.drarevan.manager.GameManager.getInstance().coinsListener.onCoinsChanged();
            // Also refreshes the coin text of a running level, because that scene shows its own
            // count.
            if (com.drarevan.manager.GameManager.getInstance().gameScene != null)
              com.drarevan.manager.GameManager.getInstance().gameScene.updateCoinsText();
          }
        });
      }
    });
  }

  /**
   * Resource step: it gives GameManager this activity and the camera built in b(). The scene step
   * reads manager.activity, so this must finish first.
   */
  @Override
  public final void a(org.andengine.f.a_2.a_3 pOnCreateResourcesCallback) throws IOException
  {
    com.drarevan.manager.GameManager.prepareManager(this.l_2, this, this.camera, this.l_2.h);

    // Reports the resource step as done through the callback's a().
    pOnCreateResourcesCallback.a();
  }

  @Override
  public final void a(org.andengine.f.a_2.b pOnCreateSceneCallback)
    throws IOException
  {
    // Scene step: it loads only the splash graphics and shows the splash scene, and leaves the
    // rest to the populate timer.
    com.drarevan.manager.LevelNavigator navigator = com.drarevan.manager.LevelNavigator.getInstance();
    com.drarevan.manager.GameManager manager = com.drarevan.manager.GameManager.getInstance();

    // Splash resources
    org.andengine.opengl.c.a.a.b.a("gfx/");
    // The atlas and region stay in GameManager until the populate timer unloads them and nulls
    // both fields.
    manager.splashTextureAtlas = new org.andengine.opengl.c.a.a.a_2(manager.activity.l_2.i, 600, 90, org.andengine.opengl.c.f.b);
    manager.splashRegion = org.andengine.opengl.c.a.a.b.a(manager.splashTextureAtlas, manager.activity, "splash.png");
    manager.splashTextureAtlas.f();

    navigator.currentScene = new com.drarevan.scene.SplashScene();
    // Key events go to the splash scene until the navigator switches scenes.
    navigator.keyHandler = navigator.currentScene;

    // Hands the splash scene to the engine as the first scene.
    pOnCreateSceneCallback.a(navigator.currentScene);
  }

  @Override
  public final void a(org.andengine.f.a_2.c pOnPopulateSceneCallback) throws IOException
  {
    this.l_2.a(new org.andengine.c.g.c());

    // Loads the remaining resources two seconds after the splash scene appears
    this.l_2.a(new org.andengine.b.b.b.b(2.0F, false, new org.andengine.b.b.b.a_2() {
      @Override
      public void a(org.andengine.b.b.b.b pTimerHandler) {
        // The handler unregisters itself first, so the whole loading block below runs once.
        GameActivity.this.l_2.b(pTimerHandler);

        com.drarevan.manager.LevelNavigator navigator = com.drarevan.manager.LevelNavigator.getInstance();

        // Loading screen resources
        com.drarevan.manager.GameManager loadingManager = com.drarevan.manager.GameManager.getInstance();
        org.andengine.opengl.a.b.a("font/");
        org.andengine.opengl.c.a.a.a_2 loadingFontTexture = new org.andengine.opengl.c.a.a.a_2(loadingManager.activity.l_2.i, 512, 256, org.andengine.opengl.c.f.f);
        loadingManager.loadingFont = org.andengine.opengl.a.b.a(loadingManager.activity.l_2.j, loadingFontTexture, loadingManager.activity.getAssets(), "font.ttf", 70.0F, 2.0F);
        loadingManager.loadingFont.c();
        org.andengine.opengl.c.a.a.b.a("gfx/");
        loadingManager.loadingTextureAtlas = new org.andengine.opengl.c.a.a.c(loadingManager.activity.l_2.i, 1024, 1024, org.andengine.opengl.c.f.b);
        loadingManager.backgroundRegion = org.andengine.opengl.c.a.a.b.a(loadingManager.loadingTextureAtlas, loadingManager.activity, "background.png");
        loadingManager.loadingBackgroundRegion = org.andengine.opengl.c.a.a.b.a(loadingManager.loadingTextureAtlas, loadingManager.activity, "loading_background.png");
        // If this atlas build throws, the stack trace is printed and the loop goes on with the
        // regions already assigned but the atlas not built.
        try {
          loadingManager.loadingTextureAtlas.a(new org.andengine.opengl.c.a.b.a.a_2(0, 0));
          loadingManager.loadingTextureAtlas.f();
        } catch (org.andengine.opengl.c.a.b.a.b.a_2 e) {
          e.printStackTrace();
        }

        // Music and sounds
        com.drarevan.manager.GameManager audioManager = com.drarevan.manager.GameManager.getInstance();
        org.andengine.a.c.b.a("mfx/");
        // One try covers every audio file, so an IOException on any file skips the rest and leaves
        // every later sound or music field unset.
        try {
          org.andengine.a.b.b.a("mfx/");
          audioManager.menuMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "menu_music.mp3");
          // a(true) is called on each music track loaded here except starBonusMusic, which gets no
          // such call.
          audioManager.menuMusic.a(true);
          audioManager.clickSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "click.mp3");
          audioManager.coinSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "coin.mp3");
          audioManager.jumpSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "jump.mp3");
          audioManager.jumpWaterSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "jump_water.mp3");
          audioManager.mushroomAppearSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "mushroom_appear.mp3");
          audioManager.mushroomCatchSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "mushroom_catch.mp3");
          audioManager.pipeEnterSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "pipe_enter.mp3");
          audioManager.trampolineSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "trampoline.mp3");
          audioManager.trampolineJumpSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "trampoline_jump.mp3");
          audioManager.gameOverSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "gameover.mp3");
          audioManager.hitBlockSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "hit_block.mp3");
          audioManager.blockDestroyedSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "block_destroyed.mp3");
          audioManager.playerDecreaseSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "player_decrease.mp3");
          audioManager.shotSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "shot.mp3");
          audioManager.killedByBulletSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "killed_by_bullet.mp3");
          audioManager.levelClearSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "levelclear.mp3");
          audioManager.flagDownSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "flag_down.mp3");
          audioManager.diamondSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "diamond.mp3");
          audioManager.iceBlockSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "ice_block3.mp3");
          audioManager.slidingBounceSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "sliding_bounce.mp3");
          audioManager.fallingBlockSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "falling_block.mp3");
          audioManager.balloonSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "baloon.mp3");
          audioManager.birdStoneSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "bird_stone.mp3");
          audioManager.explosionSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "explosion.mp3");
          audioManager.ghostSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "ghost.mp3");
          audioManager.flyingFishSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "flying_fish.mp3");
          audioManager.highScoreSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "high_score.mp3");
          audioManager.runningTimeSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "running_time.mp3");
          audioManager.snowmanSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "snowman.mp3");
          audioManager.bossGroundSound = org.andengine.a.c.b.a(audioManager.engine.c(), audioManager.activity, "boss2_ground.mp3");
          audioManager.world1Music = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "world1_music.mp3");
          audioManager.world1Music.a(true);
          audioManager.castleMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "castle_music.mp3");
          audioManager.castleMusic.a(true);
          audioManager.bossMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "boss_music.mp3");
          audioManager.bossMusic.a(true);
          audioManager.cloudsBonusMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "clouds_bonus.mp3");
          audioManager.cloudsBonusMusic.a(true);
          audioManager.waterBonusMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "water_bonus.mp3");
          audioManager.waterBonusMusic.a(true);
          audioManager.undergroundBonusMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "underground_bonus.mp3");
          audioManager.undergroundBonusMusic.a(true);
          audioManager.starBonusMusic = org.andengine.a.b.b.a(audioManager.engine.d(), audioManager.activity, "star_bonus.mp3");
        } catch (IOException e) {
          e.printStackTrace();
        }

        // Fonts
        com.drarevan.manager.GameManager fontManager = com.drarevan.manager.GameManager.getInstance();
        org.andengine.opengl.a.b.a("font/");
        // Each font gets its own 1024 by 256 texture here, and both are created from the same
        // font.ttf asset.
        org.andengine.opengl.c.a.a.a_2 fontTexture = new org.andengine.opengl.c.a.a.a_2(fontManager.activity.l_2.i, 1024, 256, org.andengine.opengl.c.f.b);
        org.andengine.opengl.c.a.a.a_2 smallFontTexture = new org.andengine.opengl.c.a.a.a_2(fontManager.activity.l_2.i, 1024, 256, org.andengine.opengl.c.f.b);
        fontManager.font = org.andengine.opengl.a.b.a(fontManager.activity.l_2.j, fontTexture, fontManager.activity.getAssets(), "font.ttf", 70.0F, 2.0F);
        fontManager.smallFont = org.andengine.opengl.a.b.a(fontManager.activity.l_2.j, smallFontTexture, fontManager.activity.getAssets(), "font.ttf", 40.0F, 1.0F);
        fontManager.font.c();
        fontManager.smallFont.c();
        org.andengine.opengl.c.a.a.a_2 plainFontTexture = new org.andengine.opengl.c.a.a.a_2(fontManager.activity.l_2.i, 512, 256, org.andengine.opengl.c.f.f);
        // plainFont uses the shorter overload, without the size and second float that the other
        // fonts pass.
        fontManager.plainFont = org.andengine.opengl.a.b.a(fontManager.activity.l_2.j, plainFontTexture, fontManager.activity.getAssets(), "font.ttf");
        fontManager.plainFont.c();

        // Menu graphics
        com.drarevan.manager.GameManager menuManager = com.drarevan.manager.GameManager.getInstance();
        menuManager.menuTextureAtlas = new org.andengine.opengl.c.a.a.c(menuManager.activity.l_2.i, 1024, 1024, org.andengine.opengl.c.f.b);
        org.andengine.opengl.c.a.a.b.a("gfx/menu/");
        menuManager.soundAdjustScreenRegion = org.andengine.opengl.c.a.a.b.a(menuManager.menuTextureAtlas, menuManager.activity, "sound_adjust_screen.png");
        menuManager.playBigRegion = org.andengine.opengl.c.a.a.b.a(menuManager.menuTextureAtlas, menuManager.activity, "play_big.png");
        menuManager.menuExitRegion = org.andengine.opengl.c.a.a.b.a(menuManager.menuTextureAtlas, menuManager.activity, "menu_exit.png");
        menuManager.menuEffectsRegion = org.andengine.opengl.c.a.a.b.a(menuManager.menuTextureAtlas, menuManager.activity, "menu_effects.png", 1, 1);
        menuManager.menuSoundRegion = org.andengine.opengl.c.a.a.b.a(menuManager.menuTextureAtlas, menuManager.activity, "menu_sound.png");
        menuManager.sliderButtonRegion = org.andengine.opengl.c.a.a.b.a(menuManager.menuTextureAtlas, menuManager.activity, "slider_button.png", 2, 1);
        // Menu graphics use a_2(1, 1) where the loading atlas used a_2(0, 0).
        try {
          menuManager.menuTextureAtlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1));
          menuManager.menuTextureAtlas.f();
        } catch (org.andengine.opengl.c.a.b.a.b.a_2 e) {
          // On build failure this calls org.andengine.g.d.a_2.b() instead of printing a stack
          // trace, and the menu atlas is left unbuilt.
          org.andengine.g.d.a_2.b();
        }

        // Button graphics
        com.drarevan.manager.GameManager buttonsManager = com.drarevan.manager.GameManager.getInstance();
        buttonsManager.buttonsTextureAtlas = new org.andengine.opengl.c.a.a.c(buttonsManager.activity.l_2.i, 1024, 512, org.andengine.opengl.c.f.b);
        org.andengine.opengl.c.a.a.b.a("gfx/");
        buttonsManager.confirmButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "button_confirm.png", 2, 1);
        buttonsManager.cancelButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "button_cancel.png", 2, 1);
        buttonsManager.achievementsButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "achievements_button.png", 3, 1);
        buttonsManager.leaderboardsButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "leaderboards_button.png", 3, 1);
        buttonsManager.storeButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "store_button.png", 2, 1);
        buttonsManager.storeSmallButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "storeSmall_button.png", 2, 1);
        buttonsManager.storeIconsRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "store_icons.png", 5, 2);
        buttonsManager.buyButtonRegion = org.andengine.opengl.c.a.a.b.a(buttonsManager.buttonsTextureAtlas, buttonsManager.activity, "buy_button.png", 1, 2);
        try {
          buttonsManager.buttonsTextureAtlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1));
          buttonsManager.buttonsTextureAtlas.f();
        } catch (org.andengine.opengl.c.a.b.a.b.a_2 e) {
          org.andengine.g.d.a_2.b();
        }

        // Menu scenes are built only after every resource above has been loaded.
        navigator.mainMenuScene = new com.drarevan.scene.MainMenuScene();
        navigator.optionsScene = new com.drarevan.scene.OptionsScene();
        navigator.setScene(navigator.mainMenuScene);

        // Play Games connects only outside test builds and only with an active network; otherwise
        // no connect attempt is made from here.
        if ((!com.drarevan.manager.GameManager.getInstance().isTestBuild) && (com.drarevan.manager.GameManager.getInstance().activity.isNetworkAvailable()))
        {
          com.drarevan.manager.GameManager.getInstance().googleApiClient.connect();
        }

        // The overlay appears with the main menu, but setOverlayVisible still needs a network
        // before it shows it.
        com.drarevan.manager.GameManager.getInstance().activity.setOverlayVisible(true);

        // Unloads the splash resources
        com.drarevan.manager.GameManager splashManager = com.drarevan.manager.GameManager.getInstance();
        // The splash atlas is unloaded and both GameManager references are nulled, so the splash
        // graphics cannot be used again this session.
        splashManager.splashTextureAtlas.g();
        splashManager.splashRegion = null;
        splashManager.splashTextureAtlas = null;
        System.gc();
        // Disposes the scene that navigator.currentScene holds after setScene above has run, then
        // clears the reference.
        navigator.currentScene.disposeScene();
        navigator.currentScene = null;
      }
    }));
    // Returns at once, so the engine shows the splash for about two seconds before the timer loads
    // the menus.
    pOnPopulateSceneCallback.a();
  }

  @Override
  protected void onDestroy()
  {
    // The ad view goes first, then the Facebook helper is released with this activity.
    destroyAdView();
    com.facebook.a.a_2.b(this);

    // Disposes the billing helper and unbinds its service
    if (this.billingHelper != null) {
      BillingHelper helper = this.billingHelper;
      // The helper is marked not set up and disposed, and its references are dropped.
      // billingHelper becomes null, so later billing callbacks return early.
      helper.setupDone = false;
      if (helper.serviceConnection != null && helper.context != null) {
        helper.context.unbindService(helper.serviceConnection);
      }
      helper.disposed = true;
      helper.context = null;
      helper.serviceConnection = null;
      helper.billingService = null;
      helper.purchaseListener = null;
      this.billingHelper = null;
    }
    System.exit(0);
    super.onDestroy();
  }

  /**
   * Safe to call more than once, because the view is destroyed only when present and both fields
   * are nulled afterwards.
   */
  public final void destroyAdView() {
    if (this.adView != null) this.adView.destroy();
    this.adView = null;
    this.interstitialAd = null;
  }

  public final void showInterstitialAd()
  {
    // Non-premium players get the interstitial through adManager; the premium flag passed along is
    // false on this path.
    if (!this.premium)
      this.adManager.showInterstitial(this.premium);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (this.billingHelper == null)
      return;
    // The billing helper gets the first chance at the result. When it claims the result, the
    // sign-in branch and super.onActivityResult are both skipped.
    if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
      // 9001 is the request code used for the sign-in resolution. Clearing both flags lets a later
      // connection failure start a new resolution.
      if (requestCode == 9001) {
        signInClicked = false;
        resolvingError = false;
        if (resultCode == RESULT_OK) {
          apiClient.connect();
        }
      }

      super.onActivityResult(requestCode, resultCode, data);
    }

    // The Facebook callback manager gets every result that reaches this line, whether or not
    // billing handled it.
    this.callbackManager.a(requestCode, resultCode, data);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with reportActivityStop in onStop, so analytics can track time on screen.
    GoogleAnalytics.getInstance(this).reportActivityStart(this);

    // The client is built once per activity instance, with Plus login and Games scopes. Later
    // onStart calls keep the existing client.
    if (!com.drarevan.manager.GameManager.getInstance().isTestBuild && this.apiClient == null) {
      this.apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
      com.drarevan.manager.GameManager.getInstance().googleApiClient = this.apiClient;
    }
    // A new AdManager is built on every start, and it replaces the previous one.
    this.adManager = new AdManager(this);
  }

  @Override
  protected void onStop() {
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
    super.onStop();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) { if ((!this.resolvingError) && 
      ((this.signInClicked) || (this.shouldResolve))) {
        this.shouldResolve = false;
        this.signInClicked = false;
        this.resolvingError = com.google.b.a.a.a_2.a(this, this.apiClient, result, "Other error");
      }  }

  @Override
  public void onConnected(Bundle connectionHint)
  {
    // Each connection submits the stored timesPlayedGP count to the leaderboard, or 0 if none was
    // saved.
    if (this.apiClient.isConnected()) {
      SharedPreferences prefs = com.drarevan.manager.GameManager.getInstance().activity.getSharedPreferences("play_games", MODE_PRIVATE);
      Games.Leaderboards.submitScore(this.apiClient, getString(R.string.leaderboard_times_played), prefs.getInt("timesPlayedGP", 0));
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {
    // After a suspension the client reconnects at once with the same client.
    this.apiClient.connect();
  }

  /**
   * Restores purchases after setup. It sets premium, sets the world flags and consumes any
   * leftover consumables.
   */
  BillingHelper.QueryInventoryFinishedListener inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
      if (GameActivity.this.billingHelper == null) return;

      if (result.isFailure())
      {
        GameActivity.this.showError("Failed to query inventory: " + result);
        return;
      }

      Purchase premiumPurchase = inv.getPurchase("remove_ads");
      // premium is overwritten here, so a missing remove_ads purchase sets it back to false.
      GameActivity.this.premium = (premiumPurchase != null);

      // Each SKU maps to the flag one number lower: unlock_world_2 sets world_unlocked1, up to
      // unlock_world_4, which sets world_unlocked3. Flags are only ever set, never cleared.
      if (inv.getPurchase("unlock_world_2") != null) {
        GameActivity.this.billingPrefs.edit().putBoolean("world_unlocked1", true).commit();
      }
      if (inv.getPurchase("unlock_world_3") != null) {
        GameActivity.this.billingPrefs.edit().putBoolean("world_unlocked2", true).commit();
      }
      if (inv.getPurchase("unlock_world_4") != null) {
        GameActivity.this.billingPrefs.edit().putBoolean("world_unlocked3", true).commit();
      }

      // Consumables still owned are consumed, so they can be bought again. No coins are added on
      // this path.
      Purchase flowerPurchase = inv.getPurchase("flower");
      if (flowerPurchase != null) {
        GameActivity.this.billingHelper.consumeAsync(flowerPurchase, GameActivity.this.consumeListener);
      }
      Purchase mushroomPurchase = inv.getPurchase("mushroom");
      if (mushroomPurchase != null) {
        GameActivity.this.billingHelper.consumeAsync(mushroomPurchase, GameActivity.this.consumeListener);
      }
      Purchase starPurchase = inv.getPurchase("star");
      if (starPurchase != null)
        GameActivity.this.billingHelper.consumeAsync(starPurchase, GameActivity.this.consumeListener);
    }
  };

  /**
   * Handles a finished purchase by the product's sku. Coin products raise both the stored total
   * and a running level's count, and world products set their unlock flag.
   */
  public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
    @Override
    public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
      if (GameActivity.this.billingHelper == null) return;

      if (result.isFailure())
      {
        GameActivity.this.showError("Error purchasing: " + result);
        return;
      }

      // Flower adds 5000, so a stored 200 becomes 5200. A running level's coins also rise by 5000,
      // unless a scene transition is under way.
      if (purchase.sku.equals("flower")) {
        GameActivity.this.playGamesPrefs.edit().putInt("coinsCollectedGP", GameActivity.this.playGamesPrefs.getInt("coinsCollectedGP", 0) + 5000).commit();
        if ((com.drarevan.manager.GameManager.getInstance().gameScene != null) && (!com.drarevan.manager.GameManager.getInstance().sceneTransitioning)) {
          com.drarevan.manager.GameManager.getInstance().gameScene.coins += 5000;
          com.drarevan.manager.GameManager.getInstance().gameScene.updateCoinsText();
        }
        GameActivity.this.billingHelper.consumeAsync(purchase, GameActivity.this.consumeListener);
      }
      else if (purchase.sku.equals("remove_ads")) {
        GameActivity.this.showAlreadyOwnedAlert("Thank you for upgrading to premium!");
        // Premium is set for this session only; the inventory query sets it again on the next
        // launch.
        GameActivity.this.premium = true;
      }
      else if (purchase.sku.equals("show_hidden_blocks")) {
        // This product is consumed and changes neither coins nor flags here.
        GameActivity.this.billingHelper.consumeAsync(purchase, GameActivity.this.consumeListener);
      }
      else if (purchase.sku.equals("mushroom")) {
        // Mushroom is consumed before the credit, and adds 1000 coins to the stored total and to a
        // running level's count.
        GameActivity.this.billingHelper.consumeAsync(purchase, GameActivity.this.consumeListener);
        GameActivity.this.playGamesPrefs.edit().putInt("coinsCollectedGP", GameActivity.this.playGamesPrefs.getInt("coinsCollectedGP", 0) + 1000).commit();
        if ((com.drarevan.manager.GameManager.getInstance().gameScene != null) && (!com.drarevan.manager.GameManager.getInstance().sceneTransitioning)) {
          com.drarevan.manager.GameManager.getInstance().gameScene.coins += 1000;
          com.drarevan.manager.GameManager.getInstance().gameScene.updateCoinsText();
        }
      }
      else if (purchase.sku.equals("star")) {
        // Star adds 10000 coins, so a stored 500 becomes 10500, then the purchase is consumed.
        GameActivity.this.playGamesPrefs.edit().putInt("coinsCollectedGP", GameActivity.this.playGamesPrefs.getInt("coinsCollectedGP", 0) + 10000).commit();
        if ((com.drarevan.manager.GameManager.getInstance().gameScene != null) && (!com.drarevan.manager.GameManager.getInstance().sceneTransitioning)) {
          com.drarevan.manager.GameManager.getInstance().gameScene.coins += 10000;
          com.drarevan.manager.GameManager.getInstance().gameScene.updateCoinsText();
        }
        GameActivity.this.billingHelper.consumeAsync(purchase, GameActivity.this.consumeListener);
      }
      else if (purchase.sku.equals("unlock_world_2")) {
        // Uses the same mapping as the inventory restore, one number lower.
        GameActivity.this.billingPrefs.edit().putBoolean("world_unlocked1", true).commit();
      }
      else if (purchase.sku.equals("unlock_world_3")) {
        GameActivity.this.billingPrefs.edit().putBoolean("world_unlocked2", true).commit();
      }
      else if (purchase.sku.equals("unlock_world_4")) {
        GameActivity.this.billingPrefs.edit().putBoolean("world_unlocked3", true).commit();
      }

      // Runs after every successful purchase, including those that add no coins.
      if (com.drarevan.manager.GameManager.getInstance().coinsListener != null)
        com.drarevan.manager.GameManager.getInstance().coinsListener.onCoinsChanged();
    }
  };

  /**
   * Returns in every case; a finished consume takes no further action.
   */
  public BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener()
  {
    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result)
    {
      if (GameActivity.this.billingHelper == null) return;

      if (!result.isSuccess())
        return;
    }
  };

  final void showError(String message)
  {
    // Adds the "Error: " prefix and passes the message on, so a dialog appears only when the text
    // has the already-owned code.
    showAlreadyOwnedAlert("Error: " + message);
  }

  final void showAlreadyOwnedAlert(final String message) {
    // Any other message produces no UI. The dialog is built through runOnUiThread because billing
    // callbacks can arrive off the UI thread.
    if (message.contains("7:Item Already Owned")) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
          builder.setMessage("You have already purchased this item.");
          builder.setNeutralButton("OK", null);
          AlertDialog alert = builder.create();
          alert.show();
        }
      });
    }
  }

  @Override
  protected final void e()
  {
    // The Facebook SDK is set up before its callback manager is created.
    l.a(getApplicationContext());
    this.callbackManager = com.facebook.e.a_2.a();
    com.facebook.a.a_2.a(this);

    this.m = new org.andengine.opengl.e.e(this);
    this.m.a(this.l_2, this);

    // The render view keeps the base class's k() parameters, and the root and overlay params are
    // built separately.
    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) org.andengine.f.a.b.k());
    FrameLayout layout = new FrameLayout(this);
    FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.overlayLayout = new FrameLayout(this);
    // Margins are in density-independent units. At a density of 2.0, 15 becomes a 30 px left
    // margin and 7 becomes a 14 px top margin.
    FrameLayout.LayoutParams shareLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    shareLayoutParams.gravity = Gravity.LEFT;
    shareLayoutParams.leftMargin = ((int)(15.0F * metrics.density));
    shareLayoutParams.topMargin = ((int)(7.0F * metrics.density));
    LinearLayout likeLayout = new LinearLayout(this);
    likeLayout.setOrientation(LinearLayout.VERTICAL);
    likeLayout.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams likeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    likeParams.gravity = Gravity.LEFT;
    likeParams.leftMargin = 0;
    // Stacked buttons in likeLayout each get an 8-unit top gap, which is 16 px at a density of
    // 2.0.
    likeParams.topMargin = ((int)(8.0F * metrics.density));
    this.overlayLayout.addView(likeLayout);

    this.shareButton = new ImageButton(this);
    this.shareButtonParams = new LinearLayout.LayoutParams(0, 0);
    this.shareButtonParams.topMargin = ((int)(8.0F * metrics.density));

    this.shareButton.setImageResource(R.drawable.share_button);
    this.shareButton.setBackgroundColor(Color.TRANSPARENT);
    this.shareButton.setScaleType(ImageView.ScaleType.FIT_START);
    this.shareButton.setPadding(0, 0, (int)(4.0F * metrics.density), (int)(4.0F * metrics.density));
    // A click shares the like-button URL as plain text, through a chooser titled with appName.
    this.shareButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, GameActivity.this.getString(R.string.facebook_like_button_url));
        GameActivity.this.startActivity(Intent.createChooser(shareIntent, GameActivity.appName));
      }
    });
    this.likeView = new com.facebook.share.a.b(this)
    {
    };
    this.likeView.setLikeViewStyle(com.facebook.share.a.b.g.BUTTON);
    this.likeView.setAuxiliaryViewPosition(com.facebook.share.a.b.a_2.INLINE);
    // The like view points at the same URL the share button sends.
    this.likeView.a(getString(R.string.facebook_like_button_url), com.facebook.share.a.b.e.OPEN_GRAPH);

    // If creating the button throws, plusOneButton stays null. The check below and the try in
    // onResume allow for that null.
    try
    {
      this.plusOneButton = new PlusOneButton(this);
      this.plusOneButton.setSize(3);
      this.plusOneButton.setAnnotation(1);
    }
    catch (Exception e)
    {
    }

    // In test builds, or when creation failed, only the like view goes into the overlay.
    if ((!com.drarevan.manager.GameManager.getInstance().isTestBuild) && (this.plusOneButton != null))
    {
      likeLayout.addView(this.plusOneButton, likeParams);
    }

    likeLayout.addView(this.likeView, likeParams);

    // The render view is added first and the overlay second, so the overlay draws on top.
    layout.addView(this.m, frameLayoutParams);
    layout.addView(this.overlayLayout, shareLayoutParams);
    // The overlay stays hidden until the main menu calls setOverlayVisible(true).
    this.overlayLayout.setVisibility(View.GONE);

    setContentView(layout, adLayoutParams);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    try {
      // Returning false always lets the system also handle every key, and exceptions from a
      // missing handler are swallowed.
      if (keyCode == KeyEvent.KEYCODE_BACK)
        com.drarevan.manager.LevelNavigator.getInstance().keyHandler.onBackKeyPressed();
      else
        com.drarevan.manager.LevelNavigator.getInstance().keyHandler.onKeyPressed(keyCode, event);
    }
    catch (Exception e)
    {
    }
    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Vungle and AdColony are paused along with the activity.
    VunglePub.getInstance().onPause();
    com.jirbo.adcolony.f.c();

    try
    {
      // Passes 0 to both l_2.d().a and l_2.c().a; onResume passes the saved sound values to the
      // same two calls, so the pair must stay matched.
      this.l_2.d().a(0.0F);
      this.l_2.c().a(0.0F);
    } catch (Exception e) {
    }
    // Opens the pause menu only for a live, unpaused level without a store open over it, so
    // returning from the background never stacks a second pause scene or drops the store.
    if ((com.drarevan.manager.GameManager.getInstance().gameScene != null) && (!com.drarevan.manager.GameManager.getInstance().gameScene.player.dead) && (!com.drarevan.manager.GameManager.getInstance().gameScene.paused) && (!com.drarevan.manager.GameManager.getInstance().gamePaused) && (!com.drarevan.manager.GameManager.getInstance().storeOpen)) {
      // Opens the pause menu over the running level
      com.drarevan.store.GameScene gameScene = com.drarevan.manager.GameManager.getInstance().gameScene;
      if (!gameScene.paused) {
        // Calls controls.c(-1000) before the pause scene is pushed through gameScene.a.
        gameScene.controls.c(-1000.0F);
        gameScene.a(new com.drarevan.scene.PauseScene(gameScene.engine, gameScene.resourcesManager, gameScene.vbom, gameScene, gameScene.levelData, gameScene.worldNumber, gameScene.levelNumber), false, true, true);
      }
    }
  }

  @Override
  protected synchronized void onResume() {
    super.onResume();

    // The ad SDKs resume in the same places where onPause paused them.
    VunglePub.getInstance().onResume();

    UnityAds.changeActivity(this);
    com.jirbo.adcolony.f.a(this);
    if (!com.drarevan.manager.GameManager.getInstance().isTestBuild) {
      try {
        // The Play Store URL is built from the package name. A null button or any exception here
        // is swallowed.
        this.plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 9876);
      }
      catch (Exception e)
      {
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    // Before the player ever saves a setting, the defaults are 0.25 for sound_music and 1.0 for
    // sound_effects.
    SharedPreferences soundPrefs = getSharedPreferences("sound", MODE_PRIVATE);
    try
    {
      this.l_2.d().a(soundPrefs.getFloat("sound_music", 0.25F));
      this.l_2.c().a(soundPrefs.getFloat("sound_effects", 1.0F));
    } catch (Exception e) {
    }

    // The running level resumes only when no scene transition is under way.
    if ((com.drarevan.manager.GameManager.getInstance().gameScene != null) && (!com.drarevan.manager.GameManager.getInstance().sceneTransitioning))
    {
      com.drarevan.manager.GameManager.getInstance().gameScene.resumeGame();
    }

    // Opens worlds bought while the activity was paused
    if (com.drarevan.manager.GameManager.getInstance().worldMapScene != null) {
      com.drarevan.scene.WorldMapScene worldMapScene = com.drarevan.manager.GameManager.getInstance().worldMapScene;
      // Each of levels[1] to levels[3] opens only when its flag is set and its unlockState is
      // still 2. Setting the state to 0 makes the block run once. For example, world_unlocked2
      // true and levels[2] at 2 gives state 0, a call to a(levels[2]) and a "40" label; the next
      // resume finds 0 and skips it.
      if ((worldMapScene.prefs.getBoolean("world_unlocked1", false)) && (worldMapScene.levels[1].unlockState == 2)) {
        worldMapScene.levels[1].unlockState = 0;
        worldMapScene.a(worldMapScene.levels[1]);

        org.andengine.c.f.b_2 counter = new org.andengine.c.f.b_2(worldMapScene.levels[1].z(), worldMapScene.levels[1].A() - 5.0F, worldMapScene.resourcesManager.font, "20", worldMapScene.vbom);
        counter.g(0.75F);
        worldMapScene.mapLayer.c(counter);
      }
      if ((worldMapScene.prefs.getBoolean("world_unlocked2", false)) && (worldMapScene.levels[2].unlockState == 2)) {
        worldMapScene.levels[2].unlockState = 0;
        worldMapScene.a(worldMapScene.levels[2]);

        org.andengine.c.f.b_2 counter = new org.andengine.c.f.b_2(worldMapScene.levels[2].z(), worldMapScene.levels[2].A() - 5.0F, worldMapScene.resourcesManager.font, "40", worldMapScene.vbom);
        counter.g(0.75F);
        worldMapScene.mapLayer.c(counter);
      }
      if ((worldMapScene.prefs.getBoolean("world_unlocked3", false)) && (worldMapScene.levels[3].unlockState == 2)) {
        worldMapScene.levels[3].unlockState = 0;
        worldMapScene.a(worldMapScene.levels[3]);

        org.andengine.c.f.b_2 counter = new org.andengine.c.f.b_2(worldMapScene.levels[3].z(), worldMapScene.levels[3].A() - 5.0F, worldMapScene.resourcesManager.font, "60", worldMapScene.vbom);
        counter.g(0.75F);
        worldMapScene.mapLayer.c(counter);
      }
    }
    // Every resume also collects Tapjoy currency earned while the app was in the background.
    redeemTapjoyCurrency();
  }

  public final void setOverlayVisible(final boolean visible)
  {
    // The change is posted to the UI thread, because callers such as the populate timer may run
    // elsewhere and views can only change there.
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        // Showing needs an active network, so offline players never see the buttons. Hiding works
        // regardless of the network.
        if (visible) {
          if (GameActivity.this.isNetworkAvailable()) {
            GameActivity.this.overlayLayout.setVisibility(View.VISIBLE);
          }
        } else if (GameActivity.this.overlayLayout.getVisibility() != View.GONE)
          GameActivity.this.overlayLayout.setVisibility(View.GONE);
      }
    });
  }

  public final boolean isNetworkAvailable()
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when there is no default network, and that case reports
    // false.
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());
  }
}
