package com.drarevan.levelcomplete;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;

/*
            A button for going to the level selection menu.
         */
final class LevelSelectButton extends org.andengine.c.e.c {
    final GameManager gameManager;
    final GameScene gameScene;
    final LevelCompleteScene2 scene;
    final int levelNumber;
    boolean pressed = false;

    LevelSelectButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager,
                      final GameManager gm, int levelNumber, GameScene gs) {
        super(xPos, -20f, texture, vertexManager);
        this.scene = scene;
        this.gameManager = gm;
        this.levelNumber = levelNumber;
        this.gameScene = gs;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
        super.a(touchEvent, localX, localY);

        if (touchEvent.e()) {
            //MENU button clicked
            if (GameManager.getInstance().clickSound != null) {
                GameManager.getInstance().clickSound.e();
            }
            pressed = true;
        } else if (touchEvent.f() && pressed) {
            if (scene.canInteract) {
                // The chase entity is cleared, and the level-select camera is centred at y = 240
                // instead of 352.
                gameManager.camera.a((org.andengine.b.a.a.a_2) null);
                gameManager.camera.a(0f, 1200f, 704f);
                gameManager.camera.p = null;
                gameManager.camera.a(600f, 240f);
                // The chapter is derived the same way as the storage key: level 47 maps to chapter
                // 2.
                GameManager.getInstance().currentChapter = (levelNumber - 1) / 20;
                // Level assets are released before the level is unloaded and the selection menu
                // opens.
                GameManager.getInstance().releaseLevelAssets();
                gameScene.unloadLevel();
                GameManager.getInstance().sceneTransitioning = false;
                LevelNavigator.getInstance().openLevelSelect(gameManager.worldId);
            }
        }

        return true;
    }
}
