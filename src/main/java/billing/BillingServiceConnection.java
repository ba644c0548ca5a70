/*
 * Completes BillingHelper setup when the billing service binds. It stores the service on the
 * helper, asks whether v3 in-app billing is supported, sets setupDone only on code 0, and reports
 * the outcome to the setup listener; a disconnect clears the service again.
 */
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** Finishes helper setup once the billing service is bound: checks in-app billing v3 support. */
public class BillingServiceConnection implements ServiceConnection {
  private final BillingHelper helper;
  private final BillingHelper.SetupFinishedListener listener;

  public BillingServiceConnection(BillingHelper helper, BillingHelper.SetupFinishedListener listener) {
    this.helper = helper;
    this.listener = listener;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    // A late connection after disposal leaves the helper untouched and the listener is not called.
    if (helper.disposed || helper.context == null) return;
    helper.logDebug("Billing service connected.");
    IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
    // Stored before the support check, but notReady still refuses calls until setupDone becomes
    // true.
    helper.billingService = service;
    BillingResult result;
    try {
      // A null interface is reported as code 3 ("Billing Unavailable") without a remote call.
      int code = service == null ? 3 : service.isBillingSupported(BillingHelper.API, helper.context.getPackageName(), BillingHelper.INAPP);
      helper.setupDone = code == 0;
      result = new BillingResult(code, code == 0 ? "Setup successful." : "Error checking for billing v3 support.");
    } catch (Exception e) { // RemoteException
      result = new BillingResult(-1001, "Exception while setting up in-app billing: " + e);
    }
    if (listener != null) listener.onIabSetupFinished(result);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    helper.logDebug("Billing service disconnected.");
    // With billingService null, notReady returns code 3 for every later call until the service
    // connects again.
    helper.billingService = null;
  }
}
