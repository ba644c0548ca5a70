// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.d;

/** Vertex buffer object manager. */
public final class e {
}
