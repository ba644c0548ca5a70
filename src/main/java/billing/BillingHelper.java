/*
 * Wraps the in-app billing v3 service for one-time ("inapp") items. A purchase is started by
 * launchPurchaseFlow and completed by handleActivityResult once the activity forwards the purchase
 * screen's result; owned items are listed by queryInventory and spent by consumeAsync. Setup
 * happens outside this class: BillingServiceConnection stores billingService and sets setupDone,
 * and until both hold (and the helper is not disposed) notReady makes each service call here fail
 * with code 3. The asyncOperation slot, guarded by the instance lock, lets only one claiming
 * operation run at a time, and every purchase the service reports must pass verifySignature
 * against publicKey before it is accepted.
 */
package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/** In-app billing v3 helper; every purchase must verify against the app's Base64 RSA public key. */
public class BillingHelper {
  /**
   * Request code passed to startIntentSenderForResult; handleActivityResult ignores every other
   * code, so the activity must forward its results here.
   */
  public static final int REQUEST_CODE = 10001;
  /**
   * Billing API version sent with every service call made here and in BillingServiceConnection.
   */
  static final int API = 3;
  /**
   * Item type for every call here, so subscriptions are never requested or listed.
   */
  static final String INAPP = "inapp";
  private static final String TAG = "BillingHelper", PURCHASE_OP = "launchPurchaseFlow";

  // GameActivity binds the service and tears the helper down through these fields.
  public boolean debugLogging, setupDone, disposed;
  public Context context;
  public BillingServiceConnection serviceConnection;
  public IInAppBillingService billingService;
  public PurchaseFinishedListener purchaseListener;

  private final String publicKey;
  /**
   * Name of the operation that holds the slot; startAsyncOperation sets it, and endAsyncOperation
   * or handleActivityResult (purchase only) clears it.
   */
  private String asyncOperation; // null when idle

  public interface SetupFinishedListener { void onIabSetupFinished(BillingResult result); }
  public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(BillingResult result, Inventory inventory); }
  public interface PurchaseFinishedListener { void onIabPurchaseFinished(BillingResult result, Purchase purchase); }
  public interface ConsumeFinishedListener { void onConsumeFinished(Purchase purchase, BillingResult result); }

  public BillingHelper(Context ctx, String base64PublicKey) {
    // Prefers the application context, falling back to ctx itself when getApplicationContext
    // returns null.
    Context app = ctx.getApplicationContext();
    context = app != null ? app : ctx;
    publicKey = base64PublicKey;
  }

  public void checkNotDisposed() {
    if (disposed) throw new IllegalStateException("BillingHelper was disposed of.");
  }

  /** Throws IllegalStateException while another async operation is running. */
  public synchronized void startAsyncOperation(String operation) {
    // For example, with "refresh inventory" running, startAsyncOperation("launchPurchaseFlow")
    // throws "Can't start launchPurchaseFlow: refresh inventory in progress." and leaves the slot
    // unchanged.
    if (asyncOperation != null) throw new IllegalStateException("Can't start " + operation + ": " + asyncOperation + " in progress.");
    asyncOperation = operation;
  }

  public synchronized void endAsyncOperation() { asyncOperation = null; }

  public void logDebug(String msg) {
    if (debugLogging) Log.d(TAG, msg);
  }

  private BillingResult notReady() {
    // Null means ready; any missing piece gives code 3 ("Billing Unavailable"), so callers can
    // return the result directly.
    return disposed || !setupDone || billingService == null || context == null ? new BillingResult(3, "Billing not set up.") : null;
  }

  /** Opens the purchase screen for {@code sku}. Never throws: failures go to {@code listener} on uiActivity's UI thread. */
  public void launchPurchaseFlow(Activity act, String sku, Activity uiActivity, PurchaseFinishedListener listener) {
    BillingResult failure = notReady();
    // True only once this call has claimed the slot, so a busy slot (startAsyncOperation throwing)
    // is never released by the caller that failed to get it.
    boolean started = false;
    if (failure == null) {
      try {
        startAsyncOperation(PURCHASE_OP);
        started = true;
        Bundle buy = billingService.getBuyIntent(API, context.getPackageName(), sku, INAPP, "");
        int code = responseCode(buy);
        // BUY_INTENT is read only when the reply reports success; on any other code pending stays
        // null.
        PendingIntent pending = code == 0 ? (PendingIntent) buy.getParcelable("BUY_INTENT") : null;
        if (pending != null) {
          purchaseListener = listener;
          // Returns with the slot still held; handleActivityResult releases it when the purchase
          // screen reports back.
          act.startIntentSenderForResult(pending.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
          return;
        }
        // A success code without a BUY_INTENT counts as -1002 (bad response); otherwise the
        // service's own code is kept.
        failure = new BillingResult(code == 0 ? -1002 : code, "Unable to buy item");
      } catch (RemoteException e) {
        failure = new BillingResult(-1001, "Remote exception while starting purchase flow");
      } catch (Exception e) { // busy (IllegalStateException), SendIntentException, ...
        // Maps the cause: SendIntentException gives -1004; anything after the slot was claimed
        // gives -1008; a failure before claiming, such as the busy check, gives -1009 ("Another
        // billing operation in progress").
        failure = new BillingResult(e instanceof IntentSender.SendIntentException ? -1004 : started ? -1008 : -1009, e.toString());
      }
    }
    if (started) endAsyncOperation();
    logDebug("Purchase flow failed: " + failure);
    if (listener == null) return;
    BillingResult result = failure;
    // Copies failure into an effectively final local so the lambda can capture it.
    Runnable report = () -> listener.onIabPurchaseFinished(result, null);
    // Without a uiActivity the listener runs on the calling thread.
    if (uiActivity != null) uiActivity.runOnUiThread(report); else report.run();
  }

  /** Handles the purchase screen's result; false for request codes that are not its own. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Returning false lets the activity handle its other request codes itself.
    if (requestCode != REQUEST_CODE) return false;
    synchronized (this) {
      // Clears the slot only if the purchase holds it, so an inventory query started in the
      // meantime keeps its claim.
      if (PURCHASE_OP.equals(asyncOperation)) asyncOperation = null;
    }
    BillingResult result;
    Purchase purchase = null;
    if (resultCode == Activity.RESULT_CANCELED) {
      result = new BillingResult(-1005, "User canceled.");
    } else if (resultCode != Activity.RESULT_OK || data == null) {
      // Traced: RESULT_OK with null data gives -1002; any other non-cancel code with null data
      // also gives -1002; a non-cancel, non-OK code with data gives -1006.
      result = new BillingResult(data == null ? -1002 : -1006, "Unexpected purchase result.");
    } else {
      // A missing RESPONSE_CODE counts as 0, per responseCode.
      int code = responseCode(data.getExtras());
      String json = data.getStringExtra("INAPP_PURCHASE_DATA"), sig = data.getStringExtra("INAPP_DATA_SIGNATURE");
      if (code != 0) {
        result = new BillingResult(code, "Problem purchasing item.");
      } else if (!verifySignature(publicKey, json, sig)) {
        result = new BillingResult(-1003, "Signature verification failed");
      } else {
        try {
          purchase = new Purchase(INAPP, json, sig);
          result = new BillingResult(0, "Success");
        } catch (Exception e) {
          result = new BillingResult(-1002, "Failed to parse purchase data.");
        }
      }
    }
    logDebug("Purchase finished: " + result);
    // Uses the listener stored by the last successful launchPurchaseFlow.
    PurchaseFinishedListener listener = purchaseListener;
    if (listener != null) listener.onIabPurchaseFinished(result, purchase);
    return true;
  }

  /** Consumes {@code purchase} on a worker thread; the listener runs on the calling thread. */
  public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
    Looper looper = Looper.myLooper();
    // Posts the result to the caller's looper, or to the main looper when the caller's thread has
    // none.
    Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    new Thread(() -> {
      BillingResult result = consume(purchase);
      if (listener != null) handler.post(() -> listener.onConsumeFinished(purchase, result));
    }).start();
  }

  private BillingResult consume(Purchase purchase) {
    BillingResult failure = notReady();
    if (failure != null) return failure;
    // optString yields "" when the JSON lacked purchaseToken, so this reports -1007 without
    // calling the service.
    if (purchase.token.isEmpty()) return new BillingResult(-1007, "No token for " + purchase.sku);
    try {
      int code = billingService.consumePurchase(API, context.getPackageName(), purchase.token);
      return new BillingResult(code, (code == 0 ? "Consumed " : "Error consuming ") + purchase.sku);
    } catch (Exception e) { // RemoteException, or helper torn down meanwhile
      return new BillingResult(-1001, "Consuming " + purchase.sku + " failed: " + e);
    }
  }

  /** Adds owned in-app items whose signature verifies to {@code inventory}; the rest are left out. */
  BillingResult queryInventory(Inventory inventory) {
    BillingResult failure = notReady();
    if (failure != null) return failure;
    // A null continuation asks the service for the first page.
    String continuation = null;
    try {
      do {
        Bundle owned = billingService.getPurchases(API, context.getPackageName(), INAPP, continuation);
        int code = responseCode(owned);
        if (code != 0) return new BillingResult(code, "Error refreshing inventory.");
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> sigs = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The two lists are paired by index: signature i belongs to purchase i.
        for (int i = 0; i < data.size(); i++) {
          if (verifySignature(publicKey, data.get(i), sigs.get(i))) {
            inventory.addPurchase(new Purchase(INAPP, data.get(i), sigs.get(i)));
          } else {
            Log.w(TAG, "Signature verification FAILED, purchase left out: " + data.get(i));
          }
        }
        // Another page is fetched only while the service returns a non-empty continuation token.
        continuation = owned.getString("INAPP_CONTINUATION_TOKEN");
      } while (continuation != null && !continuation.isEmpty());
    } catch (RemoteException e) {
      return new BillingResult(-1001, "Remote exception while refreshing inventory.");
    } catch (Exception e) { // missing lists, bad JSON, helper torn down meanwhile
      return new BillingResult(-1002, "Inventory refresh failed: " + e);
    }
    return new BillingResult(0, "Inventory refresh successful.");
  }

  /** RESPONSE_CODE of a service reply (absent means OK). */
  private static int responseCode(Bundle b) {
    // Traced: a null bundle yields Integer -1002, a Number, so -1002 comes back; an absent key
    // gives 0; Integer 7 gives 7; a non-numeric value gives -1002.
    Object o = b == null ? -1002 : b.get("RESPONSE_CODE");
    return o == null ? 0 : o instanceof Number ? ((Number) o).intValue() : -1002;
  }

  /** True only for a valid SHA1withRSA signature (Base64) of the data under the Base64 X.509 RSA key; empty/unparsable: false. */
  static boolean verifySignature(String base64PublicKey, String signedData, String signature) {
    // Rejects missing inputs before any crypto runs; note that signedData may be empty but the
    // signature may not.
    if (base64PublicKey == null || base64PublicKey.trim().isEmpty() || signedData == null || signature == null || signature.isEmpty()) {
      return false;
    }
    try {
      Signature sig = Signature.getInstance("SHA1withRSA");
      // The key is decoded and rebuilt on every call; nothing is cached between purchases.
      sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
      // The JSON string's UTF-8 bytes are what the signature is checked against.
      sig.update(signedData.getBytes(StandardCharsets.UTF_8));
      return sig.verify(Base64.decode(signature, Base64.DEFAULT));
    } catch (Exception e) {
      // Bad Base64, an invalid key or an unavailable algorithm all count as a failed check.
      return false;
    }
  }
}
