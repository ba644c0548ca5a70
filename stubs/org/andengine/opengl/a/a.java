// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.a;

/** Font: a TrueType file at a size, drawn into a texture. */
public class a {
    public final String assetPath;
    private final c manager;
    private final org.andengine.opengl.c.a.a.a_2 texture;
    private final float size;

    a(c manager, org.andengine.opengl.c.a.a.a_2 texture, String assetPath, float size) {
        this.manager = manager;
        this.texture = texture;
        this.assetPath = assetPath;
        this.size = size;
    }

    /** Loads the font and its texture. */
    public void c() {
        texture.f();
        manager.loaded.add(this);
    }

    public float getSize() {
        return size;
    }
}
