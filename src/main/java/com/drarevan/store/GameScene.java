/*
 * Level scene shell that owns the coin counter and the flow around play: pausing, resuming,
 * unloading and picking the end screen. The constructor reads the coin total from the "play_games"
 * preferences, counts one more play, gives the camera the controls object that holds the coin
 * label, and registers itself as the manager's game scene; unloadLevel undoes those last two.
 * Coins live both in the coins field and in preferences: save writes the field out,
 * updateCoinsText reads the stored value in, and refresh only redraws the label.
 */
package com.drarevan.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarevan.levelcomplete.LevelCompleteScene;
import com.drarevan.levelcomplete.LevelCompleteScene2;
import com.drarevan.scene.BaseScene;
import com.drarevan.scene.PauseScene;
import com.drarevan.superworldadv.R;

/**
 * A level: its HUD with the coins, the pause menu and the results at its end. The gameplay is not here.
 */
public final class GameScene extends BaseScene {
    /**
     * Levels at or above this number end with LevelCompleteScene, and every earlier one with
     * LevelCompleteScene2.
     */
    static final int LAST_LEVEL = 80;

    /** The player's state that the activity reads. */
    public static final class Player {
        public boolean dead;
    }

    public final Player player = new Player();
    public final org.andengine.b.a_2 engine = resourcesManager.engine;
    public final org.andengine.b.a.a.a_2 controls = new org.andengine.b.a.a.a_2();
    public final String levelData;
    public final int worldNumber;
    public final int levelNumber;
    public boolean paused;
    public int coins;
    final SharedPreferences prefs = resourcesManager.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
    private final org.andengine.c.f.b_2 coinsText;

    public GameScene(int worldNumber, int levelNumber) {
        this.worldNumber = worldNumber;
        this.levelNumber = levelNumber;
        this.levelData = "Level " + levelNumber;
        this.coins = prefs.getInt("coinsCollectedGP", 0);
        // Each construction adds one to timesPlayedGP, so replaying a level counts again.
        prefs.edit().putInt("timesPlayedGP", prefs.getInt("timesPlayedGP", 0) + 1).commit();
        c(new org.andengine.c.e.e(600, 352, 1200, 704, resourcesManager.backgroundRegion, vbom));
        coinsText = new org.andengine.c.f.b_2(200, 650, resourcesManager.font, coinsLabel(), vbom);
        controls.c(coinsText);
        resourcesManager.camera.a(controls);
        resourcesManager.gameScene = this;
        if (resourcesManager.world1Music != null) {
            resourcesManager.world1Music.g();
        }
    }

    private String coinsLabel() {
        return resourcesManager.activity.getString(R.string.coins) + " " + coins;
    }

    /** Shows the saved coins, which purchases and rewards add to. */
    public void updateCoinsText() {
        // The stored total wins over the field, so coins written elsewhere, for example by a
        // purchase, replace it; the field is used only when nothing is stored.
        coins = prefs.getInt("coinsCollectedGP", coins);
        refresh();
    }

    public void refresh() {
        coinsText.a(coinsLabel());
    }

    public void save() {
        // Another GameScene takes its coins from preferences and not from this field, so unsaved
        // changes here are lost to it.
        prefs.edit().putInt("coinsCollectedGP", coins).commit();
    }

    /** Closes the pause menu and brings the controls back. */
    public void resumeGame() {
        // Only the pause steps depend on the flag; the music call after them runs on every call.
        if (paused) {
            paused = false;
            resourcesManager.gamePaused = false;
            // This passes 0 to the same controls call that onBackKeyPressed gives -1000 when
            // pausing, so the two values go together.
            controls.c(0);
            o();
        }
        if (resourcesManager.world1Music != null) {
            resourcesManager.world1Music.g();
        }
    }

    /** The level's end: the results, or the game-finished screen after the last level. */
    public void levelComplete(int score, int maxScore, int enemiesKilled, int destroyedBlocks, int hiddenBlocksFound) {
        // The flag is set before either results scene is built, and onBackKeyPressed checks it, so
        // back cannot open the pause menu over the results while it stays set.
        resourcesManager.sceneTransitioning = true;
        // Level 80 or any higher number goes to finishLevel; level 79 goes to showResults.
        if (levelNumber >= LAST_LEVEL) {
            new LevelCompleteScene(vbom).finishLevel(this, resourcesManager.camera, levelNumber, score, maxScore, coins, enemiesKilled, destroyedBlocks, hiddenBlocksFound);
        } else {
            new LevelCompleteScene2(vbom).showResults(this, resourcesManager.camera, levelNumber, score, maxScore, coins, enemiesKilled, destroyedBlocks, hiddenBlocksFound);
        }
    }

    public void unloadLevel() {
        o();
        disposeScene();
        resourcesManager.camera.a((org.andengine.b.a.a.a_2) null);
        // Clearing the manager's reference and pause flag keeps later code from seeing an unloaded
        // level; PauseScene calls this before releasing the level's assets.
        resourcesManager.gameScene = null;
        resourcesManager.gamePaused = false;
    }

    @Override
    public void onBackKeyPressed() {
        // PauseScene's constructor sets paused, so further presses cannot stack a second pause
        // menu until resumeGame clears it; an active transition or open store also blocks it.
        if (!paused && !resourcesManager.sceneTransitioning && !resourcesManager.storeOpen) {
            controls.c(-1000.0F);
            a(new PauseScene(engine, resourcesManager, vbom, this, levelData, worldNumber, levelNumber), false, true, true);
        }
    }
}
