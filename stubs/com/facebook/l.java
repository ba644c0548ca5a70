// Stand-in for the Facebook SDK entry point: remembers the context it was initialized with.
package com.facebook;

import android.content.Context;

public final class l {
    private static Context applicationContext;

    public static synchronized void a(Context context) { applicationContext = context; }
    public static synchronized boolean isInitialized() { return applicationContext != null; }
}
