// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.f.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Base game activity: makes the options, the engine and the content view on create; once resumed the
 * game starts (resources, scene, population) and the engine runs while the activity is in front.
 */
public abstract class b extends Activity {
    protected org.andengine.b.a_2 l_2;
    protected org.andengine.opengl.e.e m;
    private boolean gameCreated;

    public abstract org.andengine.b.c.c b();

    public abstract org.andengine.b.a_2 a(org.andengine.b.c.c options);

    public abstract void a(org.andengine.f.a_2.a_3 callback) throws IOException;

    public abstract void a(org.andengine.f.a_2.b callback) throws IOException;

    public abstract void a(org.andengine.f.a_2.c callback) throws IOException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.l_2 = a(b());
        e();
    }

    /** Sets the content view: the render surface. */
    protected void e() {
        this.m = new org.andengine.opengl.e.e(this);
        // Only stores the engine; in AndEngine this call also sets the renderer on the GL surface
        // view.
        this.m.a(this.l_2, this);
        setContentView(this.m, k());
    }

    public static FrameLayout.LayoutParams k() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameCreated) {
            this.l_2.start();
            return;
        }
        gameCreated = true;
        // AndEngine creates the game from the render surface's creation callback on the GL thread;
        // this stub has no surface, so it posts the creation to the main looper once, on the first
        // resume.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                createGame();
            }
        });
    }

    private void createGame() {
        final b activity = this;
        try {
            a(new org.andengine.f.a_2.a_3() {
                @Override
                public void a() {
                    try {
                        activity.a(new org.andengine.f.a_2.b() {
                            @Override
                            public void a(org.andengine.c.c.e scene) {
                                activity.l_2.setScene(scene);
                                try {
                                    activity.a(new org.andengine.f.a_2.c() {
                                        @Override
                                        public void a() {
                                            activity.l_2.start();
                                        }
                                    });
                                } catch (IOException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.l_2.stop();
    }
}
