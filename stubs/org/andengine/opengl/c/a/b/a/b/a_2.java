// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.a.b.a.b;

/** Thrown when the regions do not fit their atlas. */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
