// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

/** Bitmap texture atlas: regions placed from the top-left corner. */
public class a_2 {
    protected final org.andengine.opengl.c.e manager;
    public final int width;
    public final int height;
    protected final List<org.andengine.opengl.c.c.b> regions = new ArrayList<>();

    public a_2(org.andengine.opengl.c.e manager, int width, int height, org.andengine.opengl.c.f options) {
        this.manager = manager;
        this.width = width;
        this.height = height;
    }

    void add(org.andengine.opengl.c.c.b region) {
        if (region.getAtlasWidth() > width || region.getAtlasHeight() > height) {
            throw new IllegalArgumentException(region.assetPath + " does not fit its atlas");
        }
        regions.add(region);
    }

    /** Loads the atlas. */
    public void f() {
        manager.load(this);
    }

    /** Unloads the atlas. */
    public void g() {
        manager.unload(this);
    }
}
