// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.g.a.a;

/** Horizontal alignment. */
public enum a_2 {
    LEFT, CENTER, RIGHT
}
