// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.a.a;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Texture region factory: reads PNG files from the assets under its base path into an atlas. */
public final class b {
    private static String basePath = "";

    public static void a(String path) {
        basePath = path;
    }

    public static org.andengine.opengl.c.c.b a(a_2 atlas, Context context, String file) {
        int[] size = readSize(context, basePath + file);
        org.andengine.opengl.c.c.b region = new org.andengine.opengl.c.c.b(basePath + file, size[0], size[1]);
        atlas.add(region);
        return region;
    }

    public static org.andengine.opengl.c.c.c a(a_2 atlas, Context context, String file, int columns, int rows) {
        int[] size = readSize(context, basePath + file);
        org.andengine.opengl.c.c.c region = new org.andengine.opengl.c.c.c(basePath + file, size[0], size[1], columns, rows);
        atlas.add(region);
        return region;
    }

    private static int[] readSize(Context context, String path) {
        byte[] head = new byte[24];
        try (InputStream in = context.getAssets().open(path)) {
            int read = 0;
            while (read < head.length) {
                int count = in.read(head, read, head.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            // Only PNG is accepted, and its width and height are read from the IHDR header at
            // bytes 16 and 20; AndEngine's factory decodes the bounds with BitmapFactory, so JPEG
            // and other formats also work there.
            if (read < head.length || head[1] != 'P' || head[2] != 'N' || head[3] != 'G') {
                throw new IllegalArgumentException("Not a PNG file: " + path);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Missing image: " + path, e);
        }
        return new int[] {readInt(head, 16), readInt(head, 20)};
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16) | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
