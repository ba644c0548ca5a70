/*
 * Drives levels end to end on top of GameRun.start: the world map's lock states and its choice of
 * level, the level HUD, pause handling, the results panels and their delayed buttons, and what a
 * finished level writes to the "levels" and "play_games" preferences and submits to Games. The
 * level helper goes through LevelNavigator and reads back the scene stored in GameManager; child
 * and texts look only at direct children.
 */
package com.drarevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.drarevan.levelcomplete.LevelCompleteScene;
import com.drarevan.levelcomplete.LevelCompleteScene2;
import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.scene.PauseScene;
import com.drarevan.scene.WorldMapScene;
import com.drarevan.store.GameScene;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    GameActivity activity;
    GameManager game;
    /**
     * Both files are opened through the activity, so they are the ones the game writes. In
     * "levels", each world index has a "points<n>" string that grows by one "score,n;" entry per
     * saved level.
     */
    SharedPreferences levels;
    SharedPreferences playGames;

    @Before
    public void start() {
        activity = GameRun.start();
        game = GameManager.getInstance();
        levels = activity.getSharedPreferences("levels", 0);
        playGames = activity.getSharedPreferences("play_games", 0);
    }

    /**
     * Relies on startLevel assigning game.gameScene before it returns, since no clock runs in
     * between.
     */
    GameScene level(int world, int number) {
        LevelNavigator.getInstance().startLevel(world, number);
        return game.gameScene;
    }

    <T> T child(org.andengine.c.a_2 parent, Class<T> type) {
        for (org.andengine.c.a_2 entity : parent.getChildren()) {
            if (type.isInstance(entity)) {
                return type.cast(entity);
            }
        }
        return null;
    }

    /**
     * Each direct text child's text is followed by '|', so contains("760|New high score!|") checks
     * two neighbouring texts and their order.
     */
    String texts(org.andengine.c.a_2 parent) {
        StringBuilder out = new StringBuilder();
        for (org.andengine.c.a_2 entity : parent.getChildren()) {
            if (entity instanceof org.andengine.c.f.b_2) {
                out.append(((org.andengine.c.f.b_2) entity).getText()).append('|');
            }
        }
        return out.toString();
    }

    @Test
    public void worldMapOpensBoughtWorldsAndStartsTheNextUnfinishedLevel() {
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("world_unlocked1", true).commit();
        // The tap opens the world map. With only "world_unlocked1" saved, indices 2 and 3 stay at
        // state 2 and index 2 is not a touch area.
        GameRun.tap(GameRun.scene(), 600, 352);
        WorldMapScene map = (WorldMapScene) GameRun.scene();
        assertEquals(0, map.levels[0].unlockState);
        assertEquals(0, map.levels[1].unlockState);
        assertEquals(2, map.levels[2].unlockState);
        assertEquals(2, map.levels[3].unlockState);
        assertFalse(map.getTouchAreas().contains(map.levels[2]));

        // The map rereads purchases on resume, so the new flag is written between onPause and
        // onResume. Afterwards index 2 is at state 0 and tappable, while index 3 stays at 2.
        activity.onPause();
        activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("world_unlocked2", true).commit();
        activity.onResume();
        assertEquals(0, map.levels[2].unlockState);
        assertTrue(map.getTouchAreas().contains(map.levels[2]));
        assertTrue(texts(map.mapLayer).contains("40"));
        assertEquals(2, map.levels[3].unlockState);
        GameRun.run(0.05);
        assertEquals(0, map.levels[2].aM);
        assertEquals(1, map.levels[3].aM);

        // Two entries are saved for world index 1. Tapping levels[1] then starts level number 23
        // at once, and its scene becomes the engine's scene.
        levels.edit().putString("points1", "100,1;200,2;").commit();
        GameRun.tap(map, map.levels[1]);
        assertEquals(23, game.gameScene.levelNumber);
        assertSame(game.gameScene, GameRun.scene());
    }

    @Test
    public void levelShowsSavedCoinsCountsPlaysAndPausesOnceOnBackOrPause() {
        playGames.edit().putInt("coinsCollectedGP", 42).commit();
        // Saved coins of 42 appear in the HUD text, and starting the level raises timesPlayedGP
        // from 0 to 1.
        GameScene scene = level(0, 1);
        assertTrue(texts(game.camera.o).contains("Coins: 42"));
        assertEquals(1, playGames.getInt("timesPlayedGP", 0));

        // The first onPause puts a PauseScene over the level and moves the controls' checked value
        // to -1000. A second onPause and a BACK keep that same pause scene, so the level pauses
        // only once.
        activity.onPause();
        org.andengine.c.c.e pause = scene.getChildScene();
        assertTrue(pause instanceof PauseScene);
        assertEquals(-1000, scene.controls.A(), 0);
        activity.onPause();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(pause, scene.getChildScene());

        // onResume removes the pause scene, clears both paused flags and returns the value to 0.
        activity.onResume();
        assertNull(scene.getChildScene());
        assertFalse(scene.paused || game.gamePaused);
        assertEquals(0, scene.controls.A(), 0);

        // BACK reopens the pause scene. Its (400, 300) choice closes it; its (600, 300) choice
        // leaves for the world map and clears game.gameScene.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameRun.tap(scene, 400, 300);
        assertNull(scene.getChildScene());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameRun.tap(scene, 600, 300);
        assertTrue(GameRun.scene() instanceof WorldMapScene);
        assertNull(game.gameScene);
    }

    @Test
    public void showResultsSavesScoresStarsAndTotals() {
        playGames.edit().putInt("totalScoreGP", 100).putInt("enemiesKilledGP", 5).commit();
        GameScene scene = level(0, 1);
        // Worked totals: 100 + 760 = 860 total score, and the third argument adds 3 to the 5 saved
        // kills for 8. The "points0" entry is written inside levelComplete, before any clock runs.
        scene.levelComplete(760, 1000, 3, 4, 1);
        assertEquals("760,2;", levels.getString("points0", ""));
        assertEquals(860, playGames.getInt("totalScoreGP", 0));
        assertEquals(8, playGames.getInt("enemiesKilledGP", 0));
        // Three seconds let the count reach the score. The panel then shows the new-high-score
        // line, and the high-score sound has played once.
        GameRun.run(3);
        LevelCompleteScene2 results = child(scene, LevelCompleteScene2.class);
        assertTrue(texts(results).contains("760|New high score!|"));
        assertEquals(1, game.highScoreSound.getPlayCount());

        // A better replay, 770, replaces the entry. A worse one, 500, keeps "770,2;", and its
        // panel shows the kept high score instead.
        level(0, 1).levelComplete(770, 1000, 0, 0, 0);
        assertEquals("770,2;", levels.getString("points0", ""));
        scene = level(0, 1);
        scene.levelComplete(500, 1000, 0, 0, 0);
        GameRun.run(3);
        assertEquals("770,2;", levels.getString("points0", ""));
        assertTrue(texts(child(scene, LevelCompleteScene2.class)).contains("High score: 770|"));
    }

    @Test
    public void aScoreUnderFortyFinishesItsCount() {
        GameScene scene = level(0, 2);
        // After the count, 30 is shown in full with the new-high-score line, since level 2 had no
        // saved entry.
        scene.levelComplete(30, 1000, 0, 0, 0);
        GameRun.run(3);
        assertTrue(texts(child(scene, LevelCompleteScene2.class)).contains("30|New high score!|"));
    }

    @Test
    public void resultButtonsActOnlyAfterTwoAndAHalfSeconds() {
        GameScene scene = level(0, 5);
        scene.levelComplete(500, 1000, 0, 0, 0);
        LevelCompleteScene2 results = child(scene, LevelCompleteScene2.class);
        float x = results.getSceneX();
        // y is the panel's scene Y minus half its D() value minus 20; the buttons tapped lie on
        // that row at x - 200, x and x + 200.
        float y = results.getSceneY() - results.D() / 2 - 20;
        // At 0 s the tap is ignored and the same scene stays.
        GameRun.tap(scene, x - 200, y);
        assertSame(scene, game.gameScene);

        GameRun.run(2.6);
        // After 2.6 s, the left button replays level 5 as a new scene, the right one starts level
        // 6, and the middle one returns to the map and unloads the level atlas.
        GameRun.tap(scene, x - 200, y);
        assertNotSame(scene, game.gameScene);
        assertEquals(5, game.gameScene.levelNumber);

        scene = game.gameScene;
        scene.levelComplete(500, 1000, 0, 0, 0);
        GameRun.run(2.6);
        GameRun.tap(scene, x + 200, y);
        assertEquals(6, game.gameScene.levelNumber);

        scene = game.gameScene;
        scene.levelComplete(500, 1000, 0, 0, 0);
        GameRun.run(2.6);
        GameRun.tap(scene, x, y);
        assertTrue(GameRun.scene() instanceof WorldMapScene);
        assertNull(game.gameScene);
        assertFalse(game.engine.i.isLoaded(game.levelTextureAtlas));
    }

    @Test
    public void theLastLevelFinishesTheGame() {
        // Level 80 of world index 3 ends the game: the panel says Congratulations, 900 of 1000 is
        // saved with 3, and the scene holds three touch areas.
        GameScene scene = level(3, 80);
        scene.levelComplete(900, 1000, 0, 0, 0);
        LevelCompleteScene finished = child(scene, LevelCompleteScene.class);
        assertTrue(texts(finished).contains("Congratulations!|"));
        assertEquals("900,3;", levels.getString("points3", ""));
        assertEquals(3, scene.getTouchAreas().size());
        GameRun.tap(scene, finished.getSceneX(), finished.getSceneY() - finished.D() / 2 - 20);
        assertTrue(GameRun.scene() instanceof WorldMapScene);
    }

    @Test
    public void resultsAreSubmittedWhileConnected() {
        assertTrue(game.googleApiClient.isConnected());
        // GameRun.start leaves the client connected. Both maps are cleared so that only this
        // level's submissions are counted.
        Games.ACHIEVEMENT_STEPS.clear();
        Games.BEST_SCORES.clear();
        // Scoring 300 submits six best scores, the total score among them. The fifth argument, 2,
        // becomes the hidden-blocks steps, while zero kills and zero coins submit no steps.
        level(0, 1).levelComplete(300, 1000, 0, 0, 2);
        assertEquals(300, (long) Games.BEST_SCORES.get("leaderboard_total_score"));
        assertEquals(6, Games.BEST_SCORES.size());
        assertEquals(2, (int) Games.ACHIEVEMENT_STEPS.get("achievement_5_hidden_blocks_found"));
        assertNull(Games.ACHIEVEMENT_STEPS.get("achievement_10_enemies_killed"));
        assertNull(Games.ACHIEVEMENT_STEPS.get("achievement_100_coins_collected"));
    }
}
