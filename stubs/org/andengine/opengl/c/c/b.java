// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.c;

/** Texture region: an image placed in an atlas. */
public class b {
    public final String assetPath;
    private final int width;
    private final int height;
    private int x;
    private int y;

    public b(String assetPath, int width, int height) {
        this.assetPath = assetPath;
        this.width = width;
        this.height = height;
    }

    public int getAtlasWidth() {
        return width;
    }

    public int getAtlasHeight() {
        return height;
    }

    /** Width of what a sprite shows. */
    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
