// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.a;

/** The game's camera: 1200 x 704 world units. */
public class a_2 extends b {
    private boolean boundsEnabled = true;

    public a_2() {
        super(0, 0, 1200, 704);
    }

    /** Enables or disables the bounds. */
    public void a(boolean enabled) {
        this.boundsEnabled = enabled;
    }
}
