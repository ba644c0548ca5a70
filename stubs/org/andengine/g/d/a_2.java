// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.g.d;

import android.util.Log;

/** Debug log. */
public final class a_2 {
    /** Logs an error. */
    public static void b() {
        Log.e("AndEngine", "error", new Throwable());
    }
}
