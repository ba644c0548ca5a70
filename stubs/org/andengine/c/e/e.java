// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.e;

/** Sprite: draws a texture region. */
public class e extends org.andengine.c.b.a {
    protected final org.andengine.opengl.c.c.b region;

    public e(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vbom) {
        this(x, y, region.getWidth(), region.getHeight(), region, vbom);
    }

    public e(float x, float y, float width, float height, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vbom) {
        super(x, y, width, height, vbom);
        this.region = region;
    }

    public org.andengine.opengl.c.c.b getRegion() {
        return region;
    }

    /** Called before drawing. */
    protected void a_(org.andengine.opengl.util.c glState, org.andengine.b.a.b camera) {
    }
}
