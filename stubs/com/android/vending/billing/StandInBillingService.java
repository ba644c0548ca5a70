// Test stand-in for the Play Store billing service: answers unpaid, signs owned items with its own throwaway RSA key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Nothing is bought through this service: the buy intent is a plain activity intent, so the
 * purchase screen it stands for answers unpaid. Items become owned only through {@link #own}. Owned
 * items are signed with a key pair generated here and never handed out, so the game refuses them.
 */
public class StandInBillingService extends Service {
  private static final Map<String, String> OWNED = new LinkedHashMap<>(); // sku -> purchase token
  private static KeyPair keys;
  private static int tokens;

  /** Test-only: marks {@code sku} as owned. */
  public static synchronized void own(String sku) {
    if (!OWNED.containsKey(sku)) OWNED.put(sku, "standin-token-" + ++tokens);
  }

  /** Test-only: forgets all owned items (static state outlives a test). */
  public static synchronized void reset() { OWNED.clear(); }

  private static synchronized String sign(String data) {
    try {
      if (keys == null) {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
      }
      Signature s = Signature.getInstance("SHA1withRSA");
      s.initSign(keys.getPrivate());
      s.update(data.getBytes(StandardCharsets.UTF_8));
      return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static Bundle response(int code) {
    Bundle b = new Bundle();
    b.putInt("RESPONSE_CODE", code);
    return b;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new IInAppBillingService.Stub() {
      @Override
      public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
      }

      @Override
      public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        synchronized (StandInBillingService.class) {
          if (!"inapp".equals(type)) return response(3);
          if (OWNED.containsKey(sku)) return response(7);
        }
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle b = response(0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(StandInBillingService.this, 0, screen,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return b;
      }

      @Override
      public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), sigs = new ArrayList<>();
        synchronized (StandInBillingService.class) {
          // The continuation token is ignored and none is returned, so all owned items come in one
          // page, unlike Play, which pages long lists.
          for (Map.Entry<String, String> e : "inapp".equals(type) ? OWNED.entrySet() : new LinkedHashMap<String, String>().entrySet()) {
            // This JSON has no developerPayload, unlike Play, which returns the payload given to
            // getBuyIntent.
            String json = "{\"orderId\":" + JSONObject.quote("standin." + e.getValue())
                + ",\"packageName\":" + JSONObject.quote(packageName) + ",\"productId\":" + JSONObject.quote(e.getKey())
                + ",\"purchaseTime\":0,\"purchaseState\":0,\"purchaseToken\":" + JSONObject.quote(e.getValue()) + "}";
            skus.add(e.getKey());
            data.add(json);
            sigs.add(sign(json));
          }
        }
        Bundle b = response(0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
        return b;
      }

      @Override
      public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (StandInBillingService.class) {
          return OWNED.values().remove(purchaseToken) ? 0 : 8;
        }
      }
    };
  }
}
