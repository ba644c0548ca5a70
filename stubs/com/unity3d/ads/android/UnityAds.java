// Stand-in for Unity Ads: fetches and plays a blank rewarded video, answering through the main looper.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike Unity Ads, init never reports a failed fetch, and show reports an unskipped completed
 * video without playing one.
 */
public final class UnityAds {
    public static final String REWARDED_ITEM = "rewardedVideo";

    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            fetched = true;
            listener.onFetchCompleted();
        });
    }

    public static void changeActivity(Activity activity) { }

    public static boolean canShow() { return fetched; }

    public static boolean show() {
        if (!canShow()) return false;
        IUnityAdsListener shown = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onShow();
            shown.onVideoStarted();
            shown.onVideoCompleted(REWARDED_ITEM, false);
            shown.onHide();
        });
        return true;
    }
}
