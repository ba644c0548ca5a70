// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/** Engine: holds the managers and the scene, and ticks its update handlers on the main looper. */
public class a_2 {
    private static final long TICK_MILLIS = 16;

    public final org.andengine.opengl.d.e h = new org.andengine.opengl.d.e();
    public final org.andengine.opengl.c.e i = new org.andengine.opengl.c.e();
    public final org.andengine.opengl.a.c j = new org.andengine.opengl.a.c();
    private final org.andengine.a.c.c sounds = new org.andengine.a.c.c();
    private final org.andengine.a.b.c music = new org.andengine.a.b.c();
    private final org.andengine.b.c.c options;
    private final ArrayList<org.andengine.b.b.c> handlers = new ArrayList<>();
    private final Handler looper = new Handler(Looper.getMainLooper());
    private org.andengine.c.c.e scene;
    private boolean running;
    private long lastTick;

    /**
     * Unlike AndEngine's default engine, which sets no pause between updates, each tick is posted
     * 16 ms after the last, so elapsed is never under 0.016 seconds.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float elapsed = (now - lastTick) / 1000f;
            lastTick = now;
            update(elapsed);
            if (running) {
                looper.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public a_2(org.andengine.b.c.c options) {
        this.options = options;
    }

    /** Registers an update handler. */
    public void a(org.andengine.b.b.c handler) {
        handlers.add(handler);
    }

    /** Unregisters an update handler. */
    public void b(org.andengine.b.b.c handler) {
        handlers.remove(handler);
    }

    public org.andengine.a.c.c c() {
        return sounds;
    }

    public org.andengine.a.b.c d() {
        return music;
    }

    public org.andengine.b.a.b getCamera() {
        return options.camera;
    }

    public void setScene(org.andengine.c.c.e scene) {
        this.scene = scene;
    }

    public org.andengine.c.c.e getScene() {
        return scene;
    }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            looper.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void stop() {
        running = false;
        looper.removeCallbacks(tick);
    }

    void update(float elapsed) {
        for (org.andengine.b.b.c handler : new ArrayList<>(handlers)) {
            handler.a(elapsed);
        }
        if (scene != null) {
            scene.onUpdate(elapsed);
        }
        // Unlike AndEngine's camera update, only the HUD is updated here, so the camera never
        // follows its chased entity.
        org.andengine.b.a.b camera = getCamera();
        if (camera != null && camera.o != null) {
            camera.o.onUpdate(elapsed);
        }
    }
}
