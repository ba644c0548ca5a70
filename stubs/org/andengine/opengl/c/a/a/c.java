// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.a.a;

/** Buildable bitmap texture atlas: the builder packs its regions. */
public class c extends a_2 {
    public c(org.andengine.opengl.c.e manager, int width, int height, org.andengine.opengl.c.f options) {
        super(manager, width, height, options);
    }

    @Override
    void add(org.andengine.opengl.c.c.b region) {
        regions.add(region);
    }

    /** Packs the regions. */
    public void a(org.andengine.opengl.c.a.b.a.a_2 builder) throws org.andengine.opengl.c.a.b.a.b.a_2 {
        builder.pack(width, height, regions);
    }
}
