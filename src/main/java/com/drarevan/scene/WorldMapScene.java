/*
 * Draws four world markers in a row and loads their two-tile texture itself, releasing that atlas
 * again in disposeScene after the base disposal. A marker is open for world 0, or when the billing
 * preferences hold true under world_unlocked plus its index. Open markers past world 0 also get a
 * number label. A marker's touch handler records the world as the current chapter and starts the
 * level that nextLevel picks from the saved scores in the "levels" preferences.
 */
package com.drarevan.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarevan.manager.LevelNavigator;

/**
 * The world map: a marker for each of the four worlds; an open one starts its next unfinished level.
 */
public final class WorldMapScene extends BaseScene {

    /** A world's marker: tile 0 open, tile 1 locked, as its unlockState (0 open, 2 locked) gives on each update. */
    public final class WorldMarker extends org.andengine.c.e.c {
        public int unlockState;
        final int world;

        WorldMarker(int world, float x, float y) {
            super(x, y, WorldMapScene.this.markerRegion, WorldMapScene.this.vbom);
            this.world = world;
            // Any nonzero unlockState maps to 1, not only the 2 the constructor writes, so every
            // state other than 0 looks locked.
            a((org.andengine.b.b.c) elapsed -> aM = unlockState == 0 ? 0 : 1);
        }

        @Override
        public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
            if (event.f()) {
                if (resourcesManager.clickSound != null) {
                    resourcesManager.clickSound.e();
                }
                // The chapter is the 0-based world index, which matches PauseScene's (level - 1) /
                // 20; world 1 starts at level 21, and (21 - 1) / 20 = 1.
                resourcesManager.currentChapter = world;
                LevelNavigator.getInstance().startLevel(world, nextLevel(world));
            }
            return true;
        }
    }

    public final SharedPreferences prefs = resourcesManager.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
    public final WorldMarker[] levels = new WorldMarker[4];
    public final org.andengine.c.a_2 mapLayer = new org.andengine.c.a_2();
    /**
     * A 256 by 128 atlas that holds markerRegion's 2 by 1 tile grid; this scene owns it, so it
     * must outlive every marker.
     */
    private final org.andengine.opengl.c.a.a.c markerAtlas = new org.andengine.opengl.c.a.a.c(resourcesManager.engine.i, 256, 128, org.andengine.opengl.c.f.b);
    final org.andengine.opengl.c.c.c markerRegion;

    public WorldMapScene() {
        org.andengine.opengl.c.a.a.b.a("gfx/");
        markerRegion = org.andengine.opengl.c.a.a.b.a(markerAtlas, resourcesManager.activity, "world_marker.png", 2, 1);
        try {
            markerAtlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1));
            markerAtlas.f();
        } catch (org.andengine.opengl.c.a.b.a.b.a_2 e) {
            org.andengine.g.d.a_2.b();
        }
        c(new org.andengine.c.e.e(600, 352, 1200, 704, resourcesManager.backgroundRegion, vbom));
        c(mapLayer);
        for (int world = 0; world < levels.length; world++) {
            // Markers sit at x 240, 480, 720 and 960, all on y 352, the middle of the 1200 by 704
            // background.
            levels[world] = new WorldMarker(world, 240 + world * 240, 352);
            // The key uses the 0-based index, so world_unlocked2 opens the third marker; world 0
            // needs no key.
            boolean open = world == 0 || prefs.getBoolean("world_unlocked" + world, false);
            levels[world].unlockState = open ? 0 : 2;
            levels[world].aM = open ? 0 : 1;
            mapLayer.c(levels[world]);
            if (open) {
                a(levels[world]);
                if (world > 0) {
                    // The label text is world * 20, so world 1 shows "20" and world 3 shows "60".
                    org.andengine.c.f.b_2 counter = new org.andengine.c.f.b_2(levels[world].z(), levels[world].A() - 5.0F, resourcesManager.font, String.valueOf(world * 20), vbom);
                    counter.g(0.75F);
                    mapLayer.c(counter);
                }
            }
        }
    }

    /** The world's first level with no saved score, or its last one. */
    int nextLevel(int world) {
        String points = resourcesManager.activity.getSharedPreferences("levels", Context.MODE_PRIVATE).getString("points" + world, "");
        // The empty check matters because splitting "" yields one element, which would skip level
        // 1; otherwise each ;-separated entry counts as one finished level.
        int finished = points.equals("") ? 0 : points.split(";").length;
        // World 1 with three saved entries gives 20 + 3 + 1 = 24. Twenty or more entries are
        // capped at 19, which gives the world's last level, 40.
        return world * 20 + Math.min(finished, 19) + 1;
    }

    @Override
    public void onBackKeyPressed() {
        LevelNavigator.getInstance().setScene(LevelNavigator.getInstance().mainMenuScene);
    }

    @Override
    public void disposeScene() {
        super.disposeScene();
        markerAtlas.g();
    }
}
