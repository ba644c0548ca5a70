// Stand-in for AdColony's SDK: remembers its zones and listeners and answers through the main looper.
// Configuring starts afresh: listeners added before it (by an earlier activity) are dropped.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class f {
    private static final List<p> rewardListeners = new ArrayList<>();
    private static final List<h> availabilityListeners = new ArrayList<>();
    private static List<String> zoneIds = new ArrayList<>();

    public static void a(Activity activity, String clientOptions, String appId, String[] zoneIds) {
        f.zoneIds = Arrays.asList(zoneIds);
        rewardListeners.clear();
        availabilityListeners.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (h listener : new ArrayList<>(availabilityListeners)) listener.a(true);
        });
    }

    public static void a(p listener) { rewardListeners.add(listener); }
    public static void a(h listener) { availabilityListeners.add(listener); }
    public static void c() { }
    public static void a(Activity activity) { }

    /** Plays a blank video and rewards it; false for a zone not configured. */
    static boolean play(String zoneId) {
        if (!zoneIds.contains(zoneId)) return false;
        new Handler(Looper.getMainLooper()).post(() -> {
            q reward = new q(true);
            for (p listener : new ArrayList<>(rewardListeners)) listener.a(reward);
        });
        return true;
    }
}
