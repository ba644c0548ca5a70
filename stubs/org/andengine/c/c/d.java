// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.c;

/** Touch area. */
public interface d {
    boolean contains(float sceneX, float sceneY);

    /** Told of a touch inside the area, at local coordinates. */
    boolean a(org.andengine.e.b.a_2 event, float localX, float localY);
}
