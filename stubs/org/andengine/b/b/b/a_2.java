// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.b.b;

/** Timer callback. */
public interface a_2 {
    void a(b timerHandler);
}
