// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.a.a;

/** HUD: a scene drawn over the camera's scene. */
public class a_2 extends org.andengine.c.c.e {
}
