/*
 * Button on the level-complete overlay that opens the Play Games achievements screen. A touch for
 * which e() is true plays the shared click sound, when one is loaded, and arms clicked. A later
 * touch for which f() is true then opens the screen if GameManager's client is connected, or else
 * only starts connecting.
 */
package com.drarevan.levelcomplete;

import com.google.android.gms.games.Games;

final class AchievementsButton extends org.andengine.c.e.c {
	private final LevelCompleteScene outer;
	boolean clicked = false;

	AchievementsButton(final LevelCompleteScene scene, final float pX, org.andengine.opengl.c.c.c pTextureRegion,
							final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, 520, pTextureRegion, pVertexBufferObjectManager);
		this.outer = scene;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.e()) {
			if (com.drarevan.manager.GameManager.getInstance().clickSound != null)
				com.drarevan.manager.GameManager.getInstance().clickSound.e();
			clicked = true;
		} else if (pSceneTouchEvent.f()) {
			if(clicked){
				if(com.drarevan.manager.GameManager.getInstance().googleApiClient.isConnected()){
					// The intent is built from the scene's apiClient, which was copied from
					// GameManager when the scene was built, while the check above reads
					// GameManager's field; 1234567 is the request code returned with the activity
					// result.
					com.drarevan.manager.GameManager.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(outer.apiClient), 1234567);
				}else{
					com.drarevan.manager.GameManager.getInstance().googleApiClient.connect();
				}
			}
		}
		return true;
	}
}
