package billing;

import android.os.Handler;

/** Queries owned items on its own thread; the result goes to the listener on the handler's thread. */
public class InventoryQueryRunnable implements Runnable {
  private final BillingHelper helper;
  private final BillingHelper.QueryInventoryFinishedListener listener;
  private final Handler handler;

  public InventoryQueryRunnable(BillingHelper helper, BillingHelper.QueryInventoryFinishedListener listener, Handler handler) {
    this.helper = helper;
    this.listener = listener;
    this.handler = handler;
  }

  @Override
  public void run() {
    Inventory inventory = new Inventory();
    BillingResult result = helper.queryInventory(inventory);
    // Runs even on failure, releasing the marker whoever set it.
    helper.endAsyncOperation();
    // A helper disposed during the query drops the result; otherwise the listener runs on the
    // handler's thread.
    if (!helper.disposed && listener != null) handler.post(() -> listener.onQueryInventoryFinished(result, inventory));
  }
}
