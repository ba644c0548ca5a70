package com.drarevan.scene;

import android.view.KeyEvent;

import com.drarevan.manager.GameManager;

/**
 * A scene of the game: it gets the keys while it is the navigator's key handler.
 */
public abstract class BaseScene extends org.andengine.c.c.e {
    public final GameManager resourcesManager = GameManager.getInstance();
    /**
     * Copied at construction; a scene built before prepareManager keeps null.
     */
    public final org.andengine.opengl.d.e vbom = resourcesManager.vertexBufferObjectManager;

    public abstract void onBackKeyPressed();

    /**
     * Keys are ignored unless a scene overrides this.
     */
    public void onKeyPressed(int keyCode, KeyEvent event) {
    }

    /** A button of the scene: a sprite that, released, plays the click and runs the action. */
    public static org.andengine.c.e.e button(org.andengine.c.c.e scene, float x, float y, org.andengine.opengl.c.c.b region, final Runnable action) {
        final GameManager game = GameManager.getInstance();
        org.andengine.c.e.e button = new org.andengine.c.e.e(x, y, region, game.vertexBufferObjectManager) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
                if (event.f()) {
                    // Without a loaded click sound the action still runs.
                    if (game.clickSound != null) {
                        game.clickSound.e();
                    }
                    action.run();
                }
                // Returns true for every event it gets, not only the one that triggers the action.
                return true;
            }
        };
        scene.c(button);
        scene.a(button);
        return button;
    }

    /** Detaches what the scene shows. */
    public void disposeScene() {
        for (org.andengine.c.a_2 child : getChildren()) {
            child.detachSelf();
        }
    }
}
