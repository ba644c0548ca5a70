// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.c;

/** Engine options. */
public class c {
    public static class Flag {
        public boolean a;
    }

    public static class Audio {
        public final Flag a = new Flag();
        public final Flag b = new Flag();
    }

    public final f orientation;
    public final org.andengine.b.c.a.b policy;
    public final org.andengine.b.a.b camera;
    public final Audio g = new Audio();
    public final Flag f = new Flag();
    public final Flag h = new Flag();
    public i i_3 = i.SCREEN_DIM;

    public c(f orientation, org.andengine.b.c.a.b policy, org.andengine.b.a.b camera) {
        this.orientation = orientation;
        this.policy = policy;
        this.camera = camera;
    }
}
