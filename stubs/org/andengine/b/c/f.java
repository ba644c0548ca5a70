// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.c;

/** Screen orientation. */
public enum f {
    LANDSCAPE_FIXED, PORTRAIT_FIXED
}
