/*
 * Helpers the tests share for driving the game under Robolectric. reset clears fields of the
 * GameManager singleton, which otherwise carry over between tests in one JVM. start builds a
 * resumed GameActivity and then advances the paused main looper so scheduled loading work runs.
 * tap, scene, describe and screen act on or read whatever scene the engine shows at that moment.
 * Time moves only when run is called, so every delay a test needs is an explicit run.
 */
package com.drarevan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts the game as a player would and lets the engine's clock run; shared by the tests. */
public final class GameRun {

    /**
     * Resetting first keeps a scene or flag left by another test from changing what loading shows.
     * The 2.5 seconds pass the point where the splash gives way to the main menu, which
     * GameStartTest sees by 2.3 seconds.
     */
    public static GameActivity start() {
        reset();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        run(2.5);
        return activity;
    }

    /** Clears the game state that outlives an activity in one test JVM. */
    public static void reset() {
        GameManager game = GameManager.getInstance();
        game.gameScene = null;
        game.worldMapScene = null;
        game.storeScene = null;
        game.storeOpen = false;
        game.gamePaused = false;
        game.sceneTransitioning = false;
        game.levelCompleted = false;
        game.levelTextureAtlas = null;
    }

    public static void run(double seconds) {
        // The cast truncates toward zero, so 2.5 becomes 2500 ms. idleFor moves the looper clock
        // forward by that much and runs the tasks that fall due, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A press and release at a point of the engine's scene. */
    public static void tap(org.andengine.c.c.e scene, float x, float y) {
        scene.a(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.DOWN, x, y));
        scene.a(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.UP, x, y));
    }

    public static void tap(org.andengine.c.c.e scene, org.andengine.c.a_2 entity) {
        tap(scene, entity.getSceneX(), entity.getSceneY());
    }

    public static org.andengine.c.c.e scene() {
        return GameManager.getInstance().engine.getScene();
    }

    /** What the screen holds: the scene, its sprites with their asset names, its texts. */
    public static String describe(org.andengine.c.a_2 entity, String indent) {
        // Each entity gives one line: class name, then image and text parts where its type has
        // them, then scene position. Children follow recursively, two spaces deeper.
        StringBuilder out = new StringBuilder(indent + entity.getClass().getName());
        if (entity instanceof org.andengine.c.e.e) {
            out.append(" image=").append(((org.andengine.c.e.e) entity).getRegion().assetPath);
        }
        if (entity instanceof org.andengine.c.f.b_2) {
            out.append(" text=\"").append(((org.andengine.c.f.b_2) entity).getText()).append('"');
        }
        out.append(" at ").append(entity.getSceneX()).append(',').append(entity.getSceneY()).append('\n');
        for (org.andengine.c.a_2 child : entity.getChildren()) {
            out.append(describe(child, indent + "  "));
        }
        // A child scene comes after the ordinary children, and its label becomes part of the
        // indent, so every line beneath it repeats "child scene: ".
        if (entity instanceof org.andengine.c.c.e && ((org.andengine.c.c.e) entity).getChildScene() != null) {
            out.append(describe(((org.andengine.c.c.e) entity).getChildScene(), indent + "  child scene: "));
        }
        return out.toString();
    }

    public static String screen() {
        GameManager game = GameManager.getInstance();
        String text = "scene: " + describe(scene(), "");
        // The camera field is printed under the HUD label only when non-null; the key handler line
        // always follows, so LevelNavigator's keyHandler must be set.
        if (game.camera.o != null) {
            text += "HUD: " + describe(game.camera.o, "");
        }
        return text + "key handler: " + LevelNavigator.getInstance().keyHandler.getClass().getName() + "\n";
    }
}
