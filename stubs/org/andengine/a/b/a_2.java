// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.a.b;

/** Music: a looping track played through the music manager. */
public class a_2 {
    public final String assetPath;
    final c manager;
    boolean looping;
    boolean playing;

    a_2(c manager, String assetPath) {
        this.manager = manager;
        this.assetPath = assetPath;
    }

    /** Sets looping. */
    public void a(boolean looping) {
        this.looping = looping;
    }

    /** Plays or resumes. */
    public void g() {
        // Sets a flag only; AndEngine plays the track.
        this.playing = true;
    }

    /** Pauses. */
    public void h() {
        this.playing = false;
    }

    public boolean isPlaying() {
        return this.playing;
    }
}
