// Stand-in for Tapjoy's spend currency listener.
package com.tapjoy;

public interface TJSpendCurrencyListener {
    void onSpendCurrencyResponse(String currencyName, int remainingBalance);
    void onSpendCurrencyResponseFailure(String error);
}
