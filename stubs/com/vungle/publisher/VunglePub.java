// Stand-in for Vungle's publisher SDK: plays a blank video to its listeners through the main looper.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Vungle, ads are playable right after init with an app id, and playAd shows nothing but
 * reports a completed view.
 */
public final class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();
    private String appId;

    public static VunglePub getInstance() { return instance; }

    public void init(Context context, String appId) { this.appId = appId; }
    public void setEventListeners(EventListener... listeners) { this.listeners.clear(); this.listeners.addAll(Arrays.asList(listeners)); }
    public void onPause() { }
    public void onResume() { }
    public boolean isAdPlayable() { return appId != null; }

    public void playAd() {
        if (!isAdPlayable()) return;
        List<EventListener> current = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventListener listener : current) {
                listener.onAdStart();
                listener.onVideoView(true, 0, 0); // a blank video has no length
                listener.onAdEnd(true);
            }
        });
    }
}
