// Stand-in for Tapjoy's SDK: keeps a local currency balance and answers through the main looper.
// Stand-in only: setCurrencyBalance(int) sets the balance as Tapjoy's server would after an offer.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public final class Tapjoy {
    private static int balance;

    public static void connect(Context context, String sdkKey, Hashtable<?, ?> flags, TJConnectListener listener) {
        // Always succeeds and ignores the key; Tapjoy's connect can report onConnectFailure.
        post(listener::onConnectSuccess);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        post(() -> listener.onGetCurrencyBalanceResponse("coins", balance));
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        post(() -> {
            if (amount < 0 || amount > balance) {
                listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount);
            } else {
                balance -= amount;
                listener.onSpendCurrencyResponse("coins", balance);
            }
        });
    }

    public static void setCurrencyBalance(int newBalance) { balance = newBalance; }

    static void post(Runnable answer) { new Handler(Looper.getMainLooper()).post(answer); }
}
