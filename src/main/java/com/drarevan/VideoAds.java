package com.drarevan;

import com.drarevan.manager.GameManager;
import com.drarevan.superworldadv.R;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

/**
 * Plays a rewarded video from a network that has one; the activity's listeners pay the reward.
 */
public final class VideoAds {

    public static void showRewardedVideo(boolean fromLevel) {
        GameManager game = GameManager.getInstance();
        // Networks are tried in fixed order: AdColony, then Vungle, then Unity Ads. When none has
        // a video, nothing plays.
        if (game.adColonyReady) {
            new AdColonyV4VCAd(game.activity.getString(R.string.adcolony_zone_id)).show();
        } else if (VunglePub.getInstance().isAdPlayable()) {
            VunglePub.getInstance().playAd();
        } else if (UnityAds.canShow()) {
            UnityAds.show();
        }
    }
}
