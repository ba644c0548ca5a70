// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.a.c;

/** Sound: an effect; play() counts what would be heard at the manager's volume. */
public final class a {
    public final String assetPath;
    final c manager;
    private int plays;

    a(c manager, String assetPath) {
        this.manager = manager;
        this.assetPath = assetPath;
    }

    /** Plays the effect. */
    public void e() {
        this.plays++;
    }

    public int getPlayCount() {
        return this.plays;
    }
}
