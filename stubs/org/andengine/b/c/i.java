// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.c;

/** Wake lock options. */
public enum i {
    SCREEN_ON, SCREEN_DIM
}
