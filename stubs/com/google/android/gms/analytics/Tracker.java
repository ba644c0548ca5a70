// Stand-in for Google Analytics' Tracker: keeps every hit it sends, with its screen name.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    public final String trackingId;
    /** Stand-in only: the hits sent so far, in order. */
    public final List<Map<String, String>> hits = new ArrayList<>();
    public String screenName;

    Tracker(String trackingId) { this.trackingId = trackingId; }

    public void enableAdvertisingIdCollection(boolean enabled) { }
    public void enableAutoActivityTracking(boolean enabled) { }
    public void setScreenName(String screenName) { this.screenName = screenName; }

    /**
     * Only records the hit; Analytics would dispatch it.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) sent.putIfAbsent("screenName", screenName);
        hits.add(sent);
    }
}
