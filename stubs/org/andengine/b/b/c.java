// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.b;

/** Update handler: told the seconds elapsed on each engine tick. */
public interface c {
    void a(float secondsElapsed);
}
