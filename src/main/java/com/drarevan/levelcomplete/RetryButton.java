/*
 * Button that replays the finished level. A touch where e() is true arms it, and a later touch
 * where f() is true acts only once the scene's resultShown is set. The camera is then reset, the
 * level is unloaded and LevelNavigator restarts the same level number in GameManager's worldId.
 */
package com.drarevan.levelcomplete;

import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;

final class RetryButton extends org.andengine.c.e.c {
	private final com.drarevan.manager.GameManager gameManager;
	private final LevelCompleteScene outer;
	private final GameScene gameScene;
	private final int level;
	boolean clicked = false;

	RetryButton(final LevelCompleteScene scene, final float pX, org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e pVertexBufferObjectManager,
			final com.drarevan.manager.GameManager gameManager, final GameScene gameScene, int level) {
		super(pX, -20, pTextureRegion, pVertexBufferObjectManager);

		this.outer = scene;
		this.gameManager = gameManager;
		this.gameScene = gameScene;
		this.level = level;
	}

	@Override
	public final boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		if (pSceneTouchEvent.e()) {
			if (com.drarevan.manager.GameManager.getInstance().clickSound != null)
				com.drarevan.manager.GameManager.getInstance().clickSound.e();
			this.clicked = true;
		} else if (pSceneTouchEvent.f()) {
			if (this.clicked && this.outer.resultShown) {
				// The camera is reset with the same calls as in the next-level button before
				// the level is loaded again.
				this.gameManager.camera.a(0, 1200, 704);
				this.gameManager.camera.p = null;
				this.gameManager.camera.a(600, 352);
				// Unlike the level-select and next-level buttons, this button does not call
				// releaseLevelAssets before unloadLevel.
				gameScene.unloadLevel();
				com.drarevan.manager.GameManager.getInstance().sceneTransitioning = false;
				// level is the number given at construction, so retrying level 7 reloads level 7
				// no matter how often the button is used.
				LevelNavigator.getInstance().restartLevel(this.gameManager.worldId, level);
			}
		}
		return true;
	}
}
