// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.b.a;

/** Camera: a centre, a size, bounds, a HUD drawn over the scene and an entity it may chase. */
public class b {
    private float centerX;
    private float centerY;
    private final float width;
    private final float height;
    private float minX;
    private float maxX;
    private float maxY;
    public org.andengine.b.a.a.a_2 o;
    public org.andengine.c.a_2 p;

    public b(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
        this.centerX = x + width / 2;
        this.centerY = y + height / 2;
        this.maxX = width;
        this.maxY = height;
    }

    public float m() {
        return centerX;
    }

    public float n() {
        return centerY;
    }

    public void a(float x, float y) {
        // Never clamps to the bounds, unlike AndEngine's BoundCamera.
        centerX = x;
        centerY = y;
    }

    /** Sets the bounds the camera keeps to. */
    public void a(float minX, float maxX, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /** Sets the HUD. */
    public void a(org.andengine.b.a.a.a_2 hud) {
        this.o = hud;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
