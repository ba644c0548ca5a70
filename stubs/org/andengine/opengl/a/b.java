// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.a;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Font factory: reads TrueType files from the assets under its base path. */
public final class b {
    private static String basePath = "";

    public static void a(String path) {
        basePath = path;
    }

    public static a a(c manager, org.andengine.opengl.c.a.a.a_2 texture, AssetManager assets, String file) {
        return a(manager, texture, assets, file, 32, 1);
    }

    public static a a(c manager, org.andengine.opengl.c.a.a.a_2 texture, AssetManager assets, String file, float size, float stroke) {
        String path = basePath + file;
        try (InputStream in = assets.open(path)) {
            byte[] head = new byte[4];
            if (in.read(head) != 4 || !((head[0] == 0 && head[1] == 1 && head[2] == 0 && head[3] == 0) || new String(head, "ISO-8859-1").equals("true") || new String(head, "ISO-8859-1").equals("OTTO"))) {
                throw new IllegalArgumentException("Not a TrueType font: " + path);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Missing font: " + path, e);
        }
        return new a(manager, texture, path, size);
    }
}
