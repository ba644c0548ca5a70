package com.drarevan.levelcomplete;

import com.drarevan.manager.GameManager;
import com.google.android.gms.games.Games;

/*
           This button displays the achievements from Play Games.
         */
final class AchievementsButton extends org.andengine.c.e.c {
    final LevelCompleteScene2 scene;
    boolean pressed = false;

    AchievementsButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager) {
        // Placed at y = 520 near the top. Unlike the navigation buttons, this one works without
        // waiting for canInteract.
        super(xPos, 520f, texture, vertexManager);
        this.scene = scene;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
        super.a(touchEvent, localX, localY);

        if (touchEvent.e()) {
            //Trophy button clicked
            if (GameManager.getInstance().clickSound != null) {
                GameManager.getInstance().clickSound.e();
            }
            pressed = true;
        } else if (touchEvent.f() && pressed) {
            // When the client is not connected, a tap only starts connecting, and the user has to
            // tap again once it connects. The intent is built from the scene's client, which is
            // the one taken from GameManager when the scene was created.
            if (GameManager.getInstance().googleApiClient.isConnected()) {
                GameManager.getInstance().activity.startActivityForResult(
                        Games.Achievements.getAchievementsIntent(scene.apiClient), 1234567);
            } else {
                GameManager.getInstance().googleApiClient.connect();
            }
        }

        return true;
    }
}
