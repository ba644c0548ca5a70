// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.e;

import android.content.Context;
import android.view.View;

/** Render surface view: the view the engine draws into (nothing is drawn here). */
public class e extends View {
    private org.andengine.b.a_2 engine;

    public e(Context context) {
        super(context);
    }

    /** Sets the renderer. */
    public void a(org.andengine.b.a_2 engine, Context context) {
        // Only stored here; AndEngine sets up its GL renderer.
        this.engine = engine;
    }
}
