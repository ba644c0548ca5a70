package billing;

import java.util.HashMap;
import java.util.Map;

/** Verified purchases the user owns, by SKU. */
public class Inventory {
  private final Map<String, Purchase> purchases = new HashMap<>();

  public Purchase getPurchase(String sku) { return purchases.get(sku); }

  /**
   * A second purchase with the same sku replaces the first.
   */
  void addPurchase(Purchase purchase) { purchases.put(purchase.sku, purchase); }
}
