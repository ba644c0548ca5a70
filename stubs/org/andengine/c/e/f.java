// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.e;

/** Tiled sprite: draws tile aM of a tiled region. */
public class f extends e {
    public int aM;

    public f(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
        super(x, y, region, vbom);
    }

    public int getTileCount() {
        return ((org.andengine.opengl.c.c.c) region).getTileCount();
    }
}
