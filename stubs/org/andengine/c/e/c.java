// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.e;

/** Button sprite: shows its pressed tile while held. */
public class c extends f {
    public c(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
        super(x, y, region, vbom);
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
        if (event.e() && getTileCount() > 1) {
            aM = 1;
        } else if (event.f() || event.h() || event.i()) {
            aM = 0;
        }
        return true;
    }
}
