// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b;

/** The engine kind the game builds. */
public class b_2 extends a_2 {
    public b_2(org.andengine.b.c.c options) {
        super(options);
    }
}
