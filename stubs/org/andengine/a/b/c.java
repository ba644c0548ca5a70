// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.a.b;

/** Music manager: the master music volume. */
public final class c {
    private float volume = 1.0f;

    public void a(float volume) {
        this.volume = volume;
    }

    public float b() {
        return this.volume;
    }
}
