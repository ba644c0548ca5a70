package com.drarevan.manager;

import com.drarevan.scene.BaseScene;
import com.drarevan.scene.WorldMapScene;
import com.drarevan.store.GameScene;

/**
 * Shows the scenes and holds the one that receives the keys.
 */
public final class LevelNavigator {

    private static final LevelNavigator INSTANCE = new LevelNavigator();

    /**
     * setScene never updates currentScene.
     */
    public BaseScene currentScene;
    public BaseScene keyHandler;
    public BaseScene mainMenuScene;
    public BaseScene optionsScene;

    public static LevelNavigator getInstance() {
        return INSTANCE;
    }

    /** Shows the scene and gives it the keys; currentScene (the splash) is left for its disposal. The overlay is the main menu's. */
    public void setScene(BaseScene scene) {
        GameManager.getInstance().engine.setScene(scene);
        // The overlay is visible only while the main menu is shown.
        GameManager.getInstance().activity.setOverlayVisible(scene == mainMenuScene);
        // The shown scene receives the keys from here on, and the previous handler stops getting
        // them.
        keyHandler = scene;
    }

    /** Shows the world map. */
    public void openLevelSelect(int worldId) {
        GameManager manager = GameManager.getInstance();
        if (manager.worldMapScene != null) {
            // The old map is disposed and then replaced, so only one map scene lives at a time.
            manager.worldMapScene.disposeScene();
        }
        manager.worldId = worldId;
        manager.worldMapScene = new WorldMapScene();
        setScene(manager.worldMapScene);
    }

    /** Loads the level's assets and shows the level. */
    public void startLevel(int worldId, int level) {
        GameManager.getInstance().loadLevelAssets();
        // loadLevelAssets returns early when the assets are loaded, so levels started back to back
        // load them once.
        restartLevel(worldId, level);
    }

    /** Shows the level again with the assets already loaded. */
    public void restartLevel(int worldId, int level) {
        GameManager manager = GameManager.getInstance();
        if (manager.worldMapScene != null) {
            // The map is disposed and dropped when a level starts; openLevelSelect builds a new
            // one.
            manager.worldMapScene.disposeScene();
            manager.worldMapScene = null;
        }
        manager.worldId = worldId;
        // Reset before the new GameScene is built.
        manager.levelCompleted = false;
        setScene(new GameScene(worldId, level));
    }
}
