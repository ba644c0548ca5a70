package com.drarevan.scene;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.StoreScene;
import com.google.android.gms.games.Games;

/**
 * The main menu: play, sound options, exit, the stores, achievements and leaderboards.
 */
public final class MainMenuScene extends BaseScene {
    org.andengine.c.c.e exitDialog;

    public MainMenuScene() {
        c(new org.andengine.c.e.e(600, 352, 1200, 704, resourcesManager.backgroundRegion, vbom));
        addButton(new org.andengine.c.e.e(600, 352, resourcesManager.playBigRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                if (event.f()) {
                    click();
                    LevelNavigator.getInstance().openLevelSelect(resourcesManager.worldId);
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.e(100, 620, resourcesManager.menuSoundRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                if (event.f()) {
                    click();
                    LevelNavigator.getInstance().setScene(LevelNavigator.getInstance().optionsScene);
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.e(1100, 620, resourcesManager.menuExitRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                if (event.f()) {
                    click();
                    onBackKeyPressed();
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.c(400, 120, resourcesManager.storeButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    click();
                    openStore(false);
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.c(800, 120, resourcesManager.storeSmallButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    click();
                    openStore(true);
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.c(540, 120, resourcesManager.achievementsButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    click();
                    if (resourcesManager.googleApiClient.isConnected()) {
                        resourcesManager.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(resourcesManager.googleApiClient), 1234567);
                    } else {
                        resourcesManager.googleApiClient.connect();
                    }
                }
                return true;
            }
        });
        addButton(new org.andengine.c.e.c(660, 120, resourcesManager.leaderboardsButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    click();
                    if (resourcesManager.googleApiClient.isConnected()) {
                        resourcesManager.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(resourcesManager.googleApiClient), 123456);
                    } else {
                        resourcesManager.googleApiClient.connect();
                    }
                }
                return true;
            }
        });
        if (resourcesManager.menuMusic != null) {
            resourcesManager.menuMusic.g();
        }
    }

    private void addButton(org.andengine.c.e.e button) {
        c(button);
        a((org.andengine.c.c.d) button);
    }

    void click() {
        if (resourcesManager.clickSound != null) {
            resourcesManager.clickSound.e();
        }
    }

    void openStore(boolean showOnlyFree) {
        a(new StoreScene(resourcesManager.camera, resourcesManager, vbom, this, resourcesManager.engine, false, 0, resourcesManager.menuMusic, showOnlyFree), false, true, true);
    }

    /** Asks whether to leave the game, with confirm and cancel. */
    @Override
    public void onBackKeyPressed() {
        if (exitDialog != null || getChildScene() != null) {
            return;
        }
        exitDialog = new org.andengine.c.c.e();
        exitDialog.aK = false;
        exitDialog.c(new org.andengine.c.e.e(600, 352, resourcesManager.soundAdjustScreenRegion, vbom));
        org.andengine.c.e.c confirm = new org.andengine.c.e.c(500, 300, resourcesManager.confirmButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    click();
                    resourcesManager.activity.finish();
                }
                return true;
            }
        };
        org.andengine.c.e.c cancel = new org.andengine.c.e.c(700, 300, resourcesManager.cancelButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.f()) {
                    click();
                    exitDialog = null;
                    o();
                }
                return true;
            }
        };
        exitDialog.c(confirm);
        exitDialog.c(cancel);
        exitDialog.a((org.andengine.c.c.d) confirm);
        exitDialog.a((org.andengine.c.c.d) cancel);
        a(exitDialog, false, true, true);
    }
}
