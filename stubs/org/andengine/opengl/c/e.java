// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c;

import java.util.ArrayList;
import java.util.List;

/** Texture manager: the loaded textures. */
public final class e {
    final List<Object> loaded = new ArrayList<>();

    public void load(Object texture) {
        if (!loaded.contains(texture)) {
            loaded.add(texture);
        }
    }

    public void unload(Object texture) {
        loaded.remove(texture);
    }

    public boolean isLoaded(Object texture) {
        return loaded.contains(texture);
    }
}
