/*
 * Pause overlay over a running GameScene. Building it sets the pause flag on both the scene and
 * the game manager, then shows the level title and three buttons. Resume delegates to resumeGame.
 * The level-select button unloads the level and releases its assets before opening the world's
 * level list. The store button clears both pause flags before opening a StoreScene.
 */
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
        BaseScene.button(this, 400, 300, gm.confirmButtonRegion, gameScene::resumeGame);
        BaseScene.button(this, 600, 300, gm.levelSelectTexture, () -> {
            // Levels come in groups of twenty, so levels 1 to 20 give chapter 0 and level 41 gives
            // chapter 2.
            gm.currentChapter = (level - 1) / 20;
            gameScene.unloadLevel();
            gm.releaseLevelAssets();
            LevelNavigator.getInstance().openLevelSelect(world);
        });
        BaseScene.button(this, 800, 300, gm.storeSmallButtonRegion, () -> {
            gameScene.paused = false;
            gm.gamePaused = false;
            gameScene.a(new StoreScene(gm.camera, gm, vbom, gameScene, engine, true, 0, gm.world1Music, false), false, true, true);
        });
    }
}
