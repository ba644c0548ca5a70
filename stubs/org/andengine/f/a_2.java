// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.f;

/** The game's start-up steps and their callbacks. */
public interface a_2 {
    /** Told when the resources are made. */
    interface a_3 {
        void a();
    }

    /** Told the scene that was made. */
    interface b {
        void a(org.andengine.c.c.e scene);
    }

    /** Told when the scene is populated. */
    interface c {
        void a();
    }
}
