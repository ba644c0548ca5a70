/*
 * Button on the level-complete overlay that opens the Play Games list of all leaderboards. It is
 * driven the same way as the achievements button: e() plays the click sound and arms clicked, and
 * f() acts only once the button is armed.
 */
package com.drarevan.levelcomplete;

import com.google.android.gms.games.Games;

final class LeaderboardsButton extends org.andengine.c.e.c {
	private final LevelCompleteScene outer;
	boolean clicked = false;

	LeaderboardsButton(final LevelCompleteScene scene, final float pX, org.andengine.opengl.c.c.c pTextureRegion,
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
			this.clicked = true;
		} else if (pSceneTouchEvent.f()) {
			if(clicked){
				if(com.drarevan.manager.GameManager.getInstance().googleApiClient.isConnected()){
					// 123456 is the request code returned with the activity result.
					com.drarevan.manager.GameManager.getInstance().activity.startActivityForResult(
							Games.Leaderboards.getAllLeaderboardsIntent(com.drarevan.manager.GameManager.getInstance().googleApiClient), 123456);
				}else{
					// When the client is not connected, this release only calls connect() and
					// nothing opens, so the player must release on the button again after the
					// client connects.
					com.drarevan.manager.GameManager.getInstance().googleApiClient.connect();
				}
			}
		}
		return true;
	}
}
