// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.a.b;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Music factory: reads tracks from the assets under its base path. */
public final class b {
    private static String basePath = "";

    public static void a(String path) {
        basePath = path;
    }

    public static a_2 a(c manager, Context context, String file) throws IOException {
        InputStream in = context.getAssets().open(basePath + file);
        in.close();
        return new a_2(manager, basePath + file);
    }
}
