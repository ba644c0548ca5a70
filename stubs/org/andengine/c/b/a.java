// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.b;

/** Rectangular shape: a sized entity that can be a touch area. */
public class a extends org.andengine.c.a_2 implements org.andengine.c.c.d {
    private float width;
    private float height;
    protected final org.andengine.opengl.d.e vbom;

    public a(float x, float y, float width, float height, org.andengine.opengl.d.e vbom) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.vbom = vbom;
    }

    public float B() {
        return width;
    }

    public float D() {
        return height;
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected float originX() {
        return getSceneX() - width / 2;
    }

    @Override
    protected float originY() {
        return getSceneY() - height / 2;
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        // Axis-aligned test; AndEngine also takes rotation into account.
        return Math.abs(sceneX - getSceneX()) <= width * getScale() / 2 && Math.abs(sceneY - getSceneY()) <= height * getScale() / 2;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
        return false;
    }
}
