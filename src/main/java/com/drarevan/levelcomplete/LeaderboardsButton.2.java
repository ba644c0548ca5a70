package com.drarevan.levelcomplete;

import com.drarevan.manager.GameManager;
import com.google.android.gms.games.Games;

/*
            This button displays the leaderboards from Play Games.
         */
final class LeaderboardsButton extends org.andengine.c.e.c {
    final LevelCompleteScene2 scene;
    boolean pressed;

    LeaderboardsButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager) {
        // Sits at y = 520 beside the achievements button, and ignores the canInteract delay.
        super(xPos, 520f, texture, vertexManager);
        pressed = false;
        this.scene = scene;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
        super.a(touchEvent, localX, localY);

        if (touchEvent.e()) {
            //Leaderboards button clicked
            if (GameManager.getInstance().clickSound != null) {
                GameManager.getInstance().clickSound.e();
            }
            pressed = true;
        } else if (touchEvent.f() && pressed) {
            // When connected, this opens all leaderboards with request code 123456. Otherwise it
            // only starts connecting, and a further tap is needed.
            if (GameManager.getInstance().googleApiClient.isConnected()) {
                GameManager.getInstance().activity.startActivityForResult(
                        Games.Leaderboards.getAllLeaderboardsIntent(
                                GameManager.getInstance().googleApiClient), 123456);
            } else {
                GameManager.getInstance().googleApiClient.connect();
            }
        }

        return true;
    }
}
