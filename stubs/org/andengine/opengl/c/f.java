// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c;

/** Texture options. */
public final class f {
    public static final f b = new f(true);
    public static final f f = new f(false);

    public final boolean bilinear;

    private f(boolean bilinear) {
        this.bilinear = bilinear;
    }
}
