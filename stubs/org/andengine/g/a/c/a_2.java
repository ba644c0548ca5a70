// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.g.a.c;

/** Colour. */
public final class a_2 {
    public static final a_2 WHITE = new a_2(1, 1, 1, 1);
    public static final a_2 b_3 = new a_2(0, 0, 0, 1);
    public static final a_2 i = new a_2(0, 0, 0, 0);

    /**
     * Final here; AndEngine colours have setters.
     */
    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public a_2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
