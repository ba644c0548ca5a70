// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.c.a;

/** Resolution policy that fills the screen. */
public class b {
}
