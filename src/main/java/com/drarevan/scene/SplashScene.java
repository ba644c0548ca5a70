package com.drarevan.scene;

/**
 * Shows the splash image while the game loads.
 */
public final class SplashScene extends BaseScene {

    public SplashScene() {
        c(new org.andengine.c.e.e(resourcesManager.camera.m(), resourcesManager.camera.n(), resourcesManager.splashRegion, vbom));
    }

    /**
     * The back key does nothing on this scene.
     */
    @Override
    public void onBackKeyPressed() {
    }
}
