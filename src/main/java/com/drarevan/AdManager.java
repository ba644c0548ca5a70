package com.drarevan;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps an interstitial ad loaded and shows it when asked.
 */
public final class AdManager {
    final InterstitialAd interstitialAd;

    public AdManager(GameActivity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested as soon as one closes, so the next call can show it.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The first ad is requested at construction.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial to a player who is not premium. */
    public void showInterstitial(boolean premium) {
        // Premium players never see it. When no ad has loaded yet the call does nothing and is not
        // retried.
        if (!premium && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
