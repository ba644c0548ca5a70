// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.b.b;

/** Timer handler: calls its callback once the interval has passed, again each interval when repeating. */
public class b implements org.andengine.b.b.c {
    private final float interval;
    private final boolean repeat;
    private final a_2 callback;
    private float elapsed;
    private boolean done;

    public b(float interval, a_2 callback) {
        this(interval, false, callback);
    }

    public b(float interval, boolean repeat, a_2 callback) {
        this.interval = interval;
        this.repeat = repeat;
        this.callback = callback;
    }

    @Override
    public void a(float secondsElapsed) {
        if (done) {
            return;
        }
        elapsed += secondsElapsed;
        if (elapsed >= interval) {
            if (repeat) {
                elapsed -= interval;
            } else {
                done = true;
            }
            callback.a(this);
        }
    }
}
