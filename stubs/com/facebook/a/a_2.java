// Stand-in for Facebook's app events logger: tracks whether the app is activated.
package com.facebook.a;

import android.content.Context;

public final class a_2 {
    private static boolean activated;

    public static void a(Context context) {
        if (!com.facebook.l.isInitialized()) throw new com.facebook.i("Initialize the SDK before activating the app.");
        activated = true;
    }

    public static void b(Context context) { activated = false; }
    public static boolean isActivated() { return activated; }
}
