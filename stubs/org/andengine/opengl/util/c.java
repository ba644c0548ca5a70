// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.util;

/** GL state. */
public final class c {
    private boolean dither;

    /** Enables dithering. */
    public void c() {
        // Only a flag here; AndEngine also enables GL dithering.
        dither = true;
    }
}
