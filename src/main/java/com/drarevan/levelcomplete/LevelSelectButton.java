/*
 * Button that leaves the finished level for the level-select screen of the current world. It arms
 * on a touch where e() is true and acts on a later touch where f() is true, but only after the
 * scene has shown its result. It then resets the camera, sets currentChapter from the level, frees
 * the level and asks LevelNavigator to open level select for GameManager's worldId.
 */
package com.drarevan.levelcomplete;

import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;

final class LevelSelectButton extends org.andengine.c.e.c {
	private final com.drarevan.manager.GameManager gameManager;
	private final LevelCompleteScene outer;
	private final int level;
	private final GameScene gameScene;
	boolean clicked = false;

	LevelSelectButton(final LevelCompleteScene scene, final float pX, org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e pVertexBufferObjectManager,
			final com.drarevan.manager.GameManager gameManager, int level, GameScene gameScene) {
		super(pX, -20, pTextureRegion, pVertexBufferObjectManager);

		this.outer = scene;
		this.gameManager = gameManager;
		this.level = level;
		this.gameScene = gameScene;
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
				// Unlike the retry and next-level buttons, this also calls a(null) on the
				// camera before the reset, and its last call uses 240 where they use 352.
				this.gameManager.camera.a((org.andengine.b.a.a.a_2) null);
				this.gameManager.camera.a(0, 1200, 704);
				this.gameManager.camera.p = null;
				this.gameManager.camera.a( 600, 240);
				// The chapter is the zero-based group of 20 levels: level 41 gives (41-1)/20 = 2,
				// and level 20 gives 0.
				com.drarevan.manager.GameManager.getInstance().currentChapter = (level-1) / 20;
				// Assets are released and the level unloaded before navigation, and
				// sceneTransitioning is cleared just before it.
				com.drarevan.manager.GameManager.getInstance().releaseLevelAssets();
				gameScene.unloadLevel();
				com.drarevan.manager.GameManager.getInstance().sceneTransitioning = false;
				LevelNavigator.getInstance().openLevelSelect(this.gameManager.worldId);
			}
		}
		return true;
	}
}
