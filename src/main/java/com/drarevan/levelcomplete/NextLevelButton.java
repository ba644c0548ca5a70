/*
 * Button that moves from the finished level to the next one. It follows the same arm-then-release
 * pattern as the other overlay buttons and is gated by the scene's resultShown. It then resets the
 * camera, releases the level's assets, unloads the level and asks LevelNavigator to start level+1
 * in GameManager's worldId.
 */
package com.drarevan.levelcomplete;

import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;

final class NextLevelButton extends org.andengine.c.e.c {
	private final com.drarevan.manager.GameManager gameManager;
	private final LevelCompleteScene outer;
	private final int level;
	private final GameScene gameScene;
	boolean clicked = false;

	NextLevelButton(final LevelCompleteScene scene, final float pX, org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e pVertexBufferObjectManager,
			final com.drarevan.manager.GameManager gameManager, GameScene gameScene, int level) {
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
				this.gameManager.camera.a(0, 1200, 704);
				this.gameManager.camera.p = null;
				this.gameManager.camera.a( 600, 352);
				// World info is refreshed before the next level loads; currentChapter is left
				// unchanged, so the world index is not advanced here when level+1 starts a new world.
				com.drarevan.manager.GameManager.getInstance().releaseLevelAssets();
				// sceneTransitioning is set back to false only after unloadLevel returns and
				// before startLevel is called.
				gameScene.unloadLevel();
				com.drarevan.manager.GameManager.getInstance().sceneTransitioning = false;
				// The next level is simply level+1 with the same worldId, so finishing level 20
				// requests level 21.
				LevelNavigator.getInstance().startLevel(this.gameManager.worldId, level+1);
			}
		}
		return true;
	}
}
