// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.f;

/** Text options: the alignment. */
public class c {
    public final org.andengine.g.a.a.a_2 align;

    public c(org.andengine.g.a.a.a_2 align) {
        this.align = align;
    }
}
