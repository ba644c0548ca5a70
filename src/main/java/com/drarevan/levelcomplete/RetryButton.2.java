package com.drarevan.levelcomplete;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;

/*
            A button for restarting the level.
         */
final class RetryButton extends org.andengine.c.e.c {
    final GameManager gameManager;
    final GameScene gameScene;
    final LevelCompleteScene2 scene;
    final int levelNumber;
    boolean pressed = false;

    RetryButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager,
                final GameManager gm, GameScene gs, int levelNumber) {
        // Placed at y = -20 with a horizontal offset from the scene centre. The touch only acts on
        // a release that follows a press on this button.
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
            //RETRY button clicked
            if (GameManager.getInstance().clickSound != null) {
                GameManager.getInstance().clickSound.e();
            }
            pressed = true;
        } else if (touchEvent.f() && pressed) {
            // Releases are ignored until the scene's 2.5 s delay sets canInteract.
            if (scene.canInteract) {
                // The camera is reset and released from tracking before the level is unloaded and
                // restarted. This retry path does not call releaseLevelAssets.
                gameManager.camera.a(0f, 1200f, 704f);
                gameManager.camera.p = null;
                gameManager.camera.a(600f, 352f);
                gameScene.unloadLevel();
                GameManager.getInstance().sceneTransitioning = false;
                LevelNavigator.getInstance().restartLevel(gameManager.worldId, levelNumber);
            }
        }

        return true;
    }
}
