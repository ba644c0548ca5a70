package com.drarevan.scene;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;
import com.drarevan.store.StoreScene;

/**
 * The pause menu over a level: resume, back to the levels, or the store.
 */
public final class PauseScene extends org.andengine.c.c.e {

    public PauseScene(final org.andengine.b.a_2 engine, final GameManager gm, final org.andengine.opengl.d.e vbom, final GameScene gameScene, String levelData, final int world, final int level) {
        aK = false;
        gameScene.paused = true;
        gm.gamePaused = true;
        c(new org.andengine.c.e.e(600, 352, gm.soundAdjustScreenRegion, vbom));
        c(new org.andengine.c.f.b_2(600, 480, gm.font, levelData, vbom));
        addButton(new org.andengine.c.e.c(400, 300, gm.confirmButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    gameScene.resumeGame();
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.c(600, 300, gm.levelSelectTexture, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    gm.currentChapter = (level - 1) / 20;
                    gameScene.unloadLevel();
                    gm.releaseLevelAssets();
                    LevelNavigator.getInstance().openLevelSelect(world);
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.c(800, 300, gm.storeSmallButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    gameScene.paused = false;
                    gm.gamePaused = false;
                    gameScene.a(new StoreScene(gm.camera, gm, vbom, gameScene, engine, true, 0, gm.world1Music, false), false, true, true);
                }
                return true;
            }
        });
    }

    private void addButton(org.andengine.c.e.c button) {
        c(button);
        a((org.andengine.c.c.d) button);
    }
}
