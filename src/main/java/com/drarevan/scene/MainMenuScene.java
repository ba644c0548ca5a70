/*
 * Builds the main menu from the shared GameManager resources: play, options, exit, two store
 * entries, achievements and leaderboards. Back or exit opens a confirm dialog, of which only one
 * can exist at a time.
 */
package com.drarevan.scene;

import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.StoreScene;
import com.google.android.gms.games.Games;

/**
 * The main menu: play, sound options, exit, the stores, achievements and leaderboards.
 */
public final class MainMenuScene extends BaseScene {
    /**
     * Non-null while the exit dialog is up; cancel clears it, confirm finishes the activity.
     */
    org.andengine.c.c.e exitDialog;

    public MainMenuScene() {
        c(new org.andengine.c.e.e(600, 352, 1200, 704, resourcesManager.backgroundRegion, vbom));
        // Reopens the world last stored in worldId, which is 0 until a world is chosen.
        button(this, 600, 352, resourcesManager.playBigRegion, () -> LevelNavigator.getInstance().openLevelSelect(resourcesManager.worldId));
        button(this, 100, 620, resourcesManager.menuSoundRegion, () -> LevelNavigator.getInstance().setScene(LevelNavigator.getInstance().optionsScene));
        button(this, 1100, 620, resourcesManager.menuExitRegion, this::onBackKeyPressed);
        button(this, 400, 120, resourcesManager.storeButtonRegion, () -> openStore(false));
        button(this, 800, 120, resourcesManager.storeSmallButtonRegion, () -> openStore(true));
        // When Games is not connected, a tap only starts connecting, and the player must tap again
        // once it is connected to see the screen.
        button(this, 540, 120, resourcesManager.achievementsButtonRegion, () -> {
            if (resourcesManager.googleApiClient.isConnected()) {
                resourcesManager.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(resourcesManager.googleApiClient), 1234567);
            } else {
                resourcesManager.googleApiClient.connect();
            }
        });
        button(this, 660, 120, resourcesManager.leaderboardsButtonRegion, () -> {
            if (resourcesManager.googleApiClient.isConnected()) {
                resourcesManager.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(resourcesManager.googleApiClient), 123456);
            } else {
                resourcesManager.googleApiClient.connect();
            }
        });
        // Skipped when the menu music was never loaded.
        if (resourcesManager.menuMusic != null) {
            resourcesManager.menuMusic.g();
        }
    }

    /**
     * Both store buttons open the same StoreScene and differ only in the showOnlyFree flag they
     * pass.
     */
    void openStore(boolean showOnlyFree) {
        a(new StoreScene(resourcesManager.camera, resourcesManager, vbom, this, resourcesManager.engine, false, 0, resourcesManager.menuMusic, showOnlyFree), false, true, true);
    }

    /** Asks whether to leave the game, with confirm and cancel. */
    @Override
    public void onBackKeyPressed() {
        // Returns while a dialog exists or another child scene is attached, so repeated presses
        // don't stack dialogs over each other or over an open store.
        if (exitDialog != null || getChildScene() != null) {
            return;
        }
        exitDialog = new org.andengine.c.c.e();
        exitDialog.aK = false;
        exitDialog.c(new org.andengine.c.e.e(600, 352, resourcesManager.soundAdjustScreenRegion, vbom));
        button(exitDialog, 500, 300, resourcesManager.confirmButtonRegion, () -> resourcesManager.activity.finish());
        button(exitDialog, 700, 300, resourcesManager.cancelButtonRegion, () -> {
            // The field is cleared before closing, so the next back press can build a new dialog.
            exitDialog = null;
            o();
        });
        a(exitDialog, false, true, true);
    }
}
