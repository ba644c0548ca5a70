/*
 * Checks the launch sequence and the main menu: the splash seen during loading and released
 * afterwards, what each menu button opens, the volume sliders and their saved preferences across
 * pause and resume, and how back and menu keys route through LevelNavigator's key handler. Every
 * test but the first starts through GameRun.start, so singleton state is reset and loading has
 * ended before it acts.
 */
package com.drarevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.scene.MainMenuScene;
import com.drarevan.scene.OptionsScene;
import com.drarevan.scene.WorldMapScene;
import com.drarevan.store.StoreScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startShowsTheMainMenuAfterLoadingAndDropsTheSplash() {
        GameManager game = GameManager.getInstance();
        // Built directly rather than through GameRun.start so the splash can be seen. After only
        // 0.1 s the splash scene is still current and its atlas is loaded.
        GameActivity activity = org.robolectric.Robolectric.buildActivity(GameActivity.class).setup().get();
        GameRun.run(0.1);
        org.andengine.opengl.c.a.a.a_2 splash = game.splashTextureAtlas;
        assertTrue(GameRun.scene() instanceof com.drarevan.scene.SplashScene);
        assertTrue(game.engine.i.isLoaded(splash));

        // By 2.3 s in total, loading has ended. The main menu is current and handles keys, the
        // splash atlas is unloaded, its region is cleared, and the shared font, sounds and store
        // icons exist.
        GameRun.run(2.2);
        assertTrue(GameRun.scene() instanceof MainMenuScene);
        assertSame(LevelNavigator.getInstance().mainMenuScene, LevelNavigator.getInstance().keyHandler);
        assertTrue(LevelNavigator.getInstance().optionsScene instanceof OptionsScene);
        assertFalse(game.engine.i.isLoaded(splash));
        assertNull(game.splashRegion);
        assertNull(LevelNavigator.getInstance().currentScene);
        assertTrue(game.font != null && game.clickSound != null && game.storeIconsRegion != null);
        assertTrue(game.menuMusic.isPlaying());
        assertSame(activity, game.activity);
    }

    @Test
    public void mainMenuButtonsOpenWhatTheyName() {
        GameActivity activity = GameRun.start();
        GameManager game = GameManager.getInstance();
        MainMenuScene menu = (MainMenuScene) GameRun.scene();

        // The store opens as a child scene over the menu, and the tap at (600, 85) closes it
        // again.
        GameRun.tap(menu, 400, 120);
        assertTrue(menu.getChildScene() instanceof StoreScene);
        GameRun.tap(menu, 600, 85);
        assertNull(menu.getChildScene());

        GameRun.tap(menu, 100, 620);
        assertTrue(GameRun.scene() instanceof OptionsScene);
        // Options replace the menu as the engine's scene, so the test puts the menu back directly
        // before its next tap.
        LevelNavigator.getInstance().setScene(LevelNavigator.getInstance().mainMenuScene);

        GameRun.tap(menu, 600, 352);
        assertTrue(GameRun.scene() instanceof WorldMapScene);
        assertSame(game.worldMapScene, GameRun.scene());

        // This tap opens a child scene. Its choice at (700, 300) closes it and leaves the activity
        // running; the one at (500, 300) finishes the activity.
        GameRun.tap(menu, 1100, 620);
        org.andengine.c.c.e dialog = menu.getChildScene();
        GameRun.tap(menu, 700, 300);
        assertNull(menu.getChildScene());
        assertFalse(activity.isFinishing());
        GameRun.tap(menu, 1100, 620);
        GameRun.tap(menu, 500, 300);
        assertTrue(dialog != null && activity.isFinishing());
    }

    @Test
    public void volumeSlidersSetTheEngineAndAreSavedAndReadOnResume() {
        GameActivity activity = GameRun.start();
        GameManager game = GameManager.getInstance();
        OptionsScene options = (OptionsScene) LevelNavigator.getInstance().optionsScene;
        LevelNavigator.getInstance().setScene(options);
        // music knob starts at 0.25 of the 450..850 track, effects at 1.0
        options.a(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.DOWN, 550, 420));
        // Moving the music knob 200 of the track's 400 pixels gives 0.25 + 200/400 = 0.75, the
        // value both the engine and "sound_music" hold afterwards.
        options.a(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.MOVE, 750, 420));
        options.a(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.DOWN, 850, 280));
        // The effects knob already sits at the 850 end, so dragging to 2000 keeps it at 1.0: the
        // value stops at the track's end.
        options.a(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.MOVE, 2000, 280));
        assertEquals(0.75f, game.engine.d().b(), 0.001f);
        assertEquals(1.0f, game.engine.c().b(), 0.001f);
        assertEquals(0.75f, activity.getSharedPreferences("sound", 0).getFloat("sound_music", 0), 0.001f);

        // The effects preference is written outside the game. onPause drops the music value to 0,
        // and onResume restores both values from the preferences, which is why effects returns as
        // 0.5 rather than the slider's 1.0.
        activity.getSharedPreferences("sound", 0).edit().putFloat("sound_effects", 0.5f).commit();
        activity.onPause();
        assertEquals(0f, game.engine.d().b(), 0.001f);
        activity.onResume();
        assertEquals(0.75f, game.engine.d().b(), 0.001f);
        assertEquals(0.5f, game.engine.c().b(), 0.001f);
    }

    @Test
    public void keysReachTheSceneThatHoldsThem() {
        GameActivity activity = GameRun.start();
        LevelNavigator navigator = LevelNavigator.getInstance();
        navigator.setScene(navigator.optionsScene);
        // MENU leaves the options scene in place. BACK returns to the main menu and hands it the
        // key handler, and a second BACK opens a child scene over the menu instead of leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertSame(navigator.optionsScene, GameRun.scene());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(navigator.mainMenuScene, GameRun.scene());
        assertSame(navigator.mainMenuScene, navigator.keyHandler);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(navigator.mainMenuScene.getChildScene() != null);
    }
}
