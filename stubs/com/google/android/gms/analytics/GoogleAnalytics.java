// Stand-in for Google Analytics: one per process, makes trackers and counts activity starts and stops.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    /** Stand-in only: how many times activities reported a start and a stop. */
    public int activityStarts;
    public int activityStops;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
    public void reportActivityStart(Activity activity) { activityStarts++; }
    public void reportActivityStop(Activity activity) { activityStops++; }
}
