// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.c.a.b.a;

import java.util.List;

/** Atlas builder: packs regions in rows, with spacing between them and padding around them. */
public class a_2 {
    private final int spacing;
    private final int padding;

    public a_2(int spacing, int padding) {
        this.spacing = spacing;
        this.padding = padding;
    }

    public void pack(int width, int height, List<org.andengine.opengl.c.c.b> regions) throws org.andengine.opengl.c.a.b.a.b.a_2 {
        int x = padding;
        int y = padding;
        int rowHeight = 0;
        for (org.andengine.opengl.c.c.b region : regions) {
            if (x + region.getAtlasWidth() + padding > width) {
                x = padding;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (x + region.getAtlasWidth() + padding > width || y + region.getAtlasHeight() + padding > height) {
                throw new org.andengine.opengl.c.a.b.a.b.a_2(region.assetPath + " does not fit its atlas");
            }
            region.setPosition(x, y);
            x += region.getAtlasWidth() + spacing;
            rowHeight = Math.max(rowHeight, region.getAtlasHeight());
        }
    }
}
