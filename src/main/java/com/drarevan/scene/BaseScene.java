package com.drarevan.scene;

import android.view.KeyEvent;

import com.drarevan.manager.GameManager;

/**
 * A scene of the game: it gets the keys while it is the navigator's key handler.
 */
public abstract class BaseScene extends org.andengine.c.c.e {
    public final GameManager resourcesManager = GameManager.getInstance();
    public final org.andengine.opengl.d.e vbom = resourcesManager.vertexBufferObjectManager;

    public abstract void onBackKeyPressed();

    public void onKeyPressed(int keyCode, KeyEvent event) {
    }

    /** Detaches what the scene shows. */
    public void disposeScene() {
        for (org.andengine.c.a_2 child : getChildren()) {
            child.detachSelf();
        }
    }
}
