package billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as reported by the billing service: its signed JSON plus the fields read from it. */
public class Purchase {
  public final String itemType;
  public final String sku;
  public final String orderId;
  public final String token;
  public final String originalJson;
  public final String signature;

  public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
    JSONObject o = new JSONObject(jsonPurchaseInfo);
    this.itemType = itemType;
    // getString throws JSONException when productId is missing; callers report that as -1002.
    this.sku = o.getString("productId");
    this.orderId = o.optString("orderId");
    // optString yields "" when the field is absent; consume rejects an empty token with -1007.
    this.token = o.optString("purchaseToken");
    this.originalJson = jsonPurchaseInfo;
    this.signature = signature;
  }
}
