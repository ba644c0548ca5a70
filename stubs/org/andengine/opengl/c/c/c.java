// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.c;

/** Tiled texture region: an image cut into columns and rows of tiles. */
public class c extends b {
    private final int columns;
    private final int rows;

    public c(String assetPath, int width, int height, int columns, int rows) {
        super(assetPath, width, height);
        this.columns = columns;
        this.rows = rows;
    }

    public int getTileCount() {
        return columns * rows;
    }

    @Override
    public float getWidth() {
        return getAtlasWidth() / (float) columns;
    }

    @Override
    public float getHeight() {
        return getAtlasHeight() / (float) rows;
    }
}
