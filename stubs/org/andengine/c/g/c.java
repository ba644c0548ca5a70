// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.g;

import android.util.Log;

/** Update handler that logs the frame rate each second. */
public class c implements org.andengine.b.b.c {
    private float seconds;
    private int frames;

    @Override
    public void a(float secondsElapsed) {
        frames++;
        seconds += secondsElapsed;
        if (seconds >= 1) {
            Log.d("AndEngine", "FPS: " + frames / seconds);
            frames = 0;
            seconds = 0;
        }
    }
}
