package com.drarevan.levelcomplete;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;

/*
            A button for loading the next level.
         */
final class NextLevelButton extends org.andengine.c.e.c {
    final GameManager gameManager;
    final GameScene gameScene;
    final LevelCompleteScene2 scene;
    final int levelNumber;
    boolean pressed = false;

    NextLevelButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager,
                    final GameManager gm, GameScene gs, int levelNumber) {
        super(xPos, -20f, texture, vertexManager);
        this.scene = scene;
        this.gameManager = gm;
        this.gameScene = gs;
        this.levelNumber = levelNumber;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
        super.a(touchEvent, localX, localY);

        if (touchEvent.e()) {
            //NEXT LEVEL button clicked
            if (GameManager.getInstance().clickSound != null) {
                GameManager.getInstance().clickSound.e();
            }
            pressed = true;
        } else if (touchEvent.f() && pressed) {
            // Releases are ignored until canInteract is set.
            if (scene.canInteract) {
                gameManager.camera.a(0f, 1200f, 704f);
                gameManager.camera.p = null;
                gameManager.camera.a(600f, 352f);
                // Assets are freed and the level unloaded before level n+1 starts. No upper bound
                // on the level number is checked here.
                GameManager.getInstance().releaseLevelAssets();
                gameScene.unloadLevel();
                GameManager.getInstance().sceneTransitioning = false;
                LevelNavigator.getInstance().startLevel(gameManager.worldId, levelNumber + 1);
            }
        }

        return true;
    }
}
