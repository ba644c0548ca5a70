/*
 * Exercises the coin stores opened from the main menu and over a paused level: their item lists,
 * buying with saved coins, sideways scrolling, each way of earning coins, and the interstitial
 * shown after a level. Coins live in the "play_games" preference under coinsCollectedGP; purchases
 * and rewards update it, and the store's coin label mirrors it. reset zeroes the Tapjoy balance,
 * InterstitialAd.showCount and adColonyReady before each test, since these hold static or
 * singleton state.
 */
package com.drarevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;
import com.drarevan.store.StoreScene;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.Tapjoy;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.c.f.b_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    final GameManager game = GameManager.getInstance();
    GameActivity activity;

    @Before
    public void reset() {
        Tapjoy.setCurrencyBalance(0);
        InterstitialAd.showCount = 0;
        game.adColonyReady = false;
    }

    void start(int coins) {
        activity = GameRun.start();
        // Coins are written after loading ends, replacing whatever loading saved, and the stores
        // opened afterwards use this value.
        setCoins(coins);
    }

    void setCoins(int coins) {
        activity.getSharedPreferences("play_games", 0).edit().putInt("coinsCollectedGP", coins).commit();
    }

    int savedCoins() {
        // -1 as the default tells a missing key apart from zero coins.
        return activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", -1);
    }

    StoreScene open(float x) {
        // Store buttons lie on the row y = 120. The store opens as a child scene of the current
        // scene, which the cast expects.
        GameRun.tap(GameRun.scene(), x, 120);
        return (StoreScene) GameRun.scene().getChildScene();
    }

    static org.andengine.c.a_2 items(StoreScene store) {
        // These helpers depend on the store's child order: child 1 holds the items, child 2 is the
        // coin label, and child 1 of each item is its title.
        return store.getChildren().get(1);
    }

    static List<String> titles(StoreScene store) {
        List<String> out = new ArrayList<>();
        for (org.andengine.c.a_2 item : items(store).getChildren()) {
            out.add(((b_2) item.getChildren().get(1)).getText());
        }
        return out;
    }

    static String label(StoreScene store) {
        return ((b_2) store.getChildren().get(2)).getText();
    }

    void touch(int action, float x, float y) {
        // Sends one action to the current scene, so a drag is a DOWN, any MOVEs and an UP sent one
        // after another.
        GameRun.scene().a(new org.andengine.e.b.a_2(action, x, y));
    }

    @Test
    public void storesListTheirItems() {
        start(0);
        // The store at x = 400 lists all fourteen items, and (600, 85) closes it, as in the main
        // menu tests.
        GameRun.tap(GameRun.scene(), 400, 120);
        StoreScene store = (StoreScene) GameRun.scene().getChildScene();
        assertEquals(Arrays.asList("Remove ads", "15 coins", "Offer coins", "Strawberry", "Lollipop", "Shield",
                "Show hidden blocks", "100 coins", "1000 coins", "5000 coins", "10000 coins", "Unlock world 2",
                "Unlock world 3", "Unlock world 4"), titles(store));
        assertTrue(game.storeOpen);
        GameRun.tap(GameRun.scene(), 600, 85);

        // The store at x = 800 lists only the six ways to get coins.
        assertEquals(Arrays.asList("15 coins", "Offer coins", "100 coins", "1000 coins", "5000 coins", "10000 coins"),
                titles(open(800)));
        GameRun.tap(GameRun.scene(), 600, 85);

        // With premium set, the x = 400 store drops "Remove ads", the three largest coin packs and
        // the world unlocks, leaving seven items.
        activity.premium = true;
        assertEquals(Arrays.asList("15 coins", "Offer coins", "Strawberry", "Lollipop", "Shield", "Show hidden blocks",
                "100 coins"), titles(open(400)));
    }

    @Test
    public void buyingWithCoinsTakesTheCostAndSetsTheFlag() {
        start(250);
        StoreScene store = open(400);
        // a press held over 0.3 s is no click
        touch(org.andengine.e.b.a_2.DOWN, 930, 250);
        GameRun.run(0.4);
        touch(org.andengine.e.b.a_2.UP, 930, 250);
        assertEquals(250, savedCoins());

        // A quick tap on the same item buys it: 250 - 200 leaves 50 coins, the "mushroom" flag is
        // set, and the label shows 50.
        GameRun.tap(GameRun.scene(), 930, 250);
        assertEquals(50, savedCoins());
        assertEquals("Coins: 50", label(store));
        assertTrue(activity.getSharedPreferences("in_app_billing_prefs", 0).getBoolean("mushroom", false));
        assertEquals("Purchase successful!", ShadowToast.getTextOfLatestToast());

        GameRun.tap(GameRun.scene(), 1190, 250); // the lollipop costs 300
        assertEquals("You don't have enough coins.", ShadowToast.getTextOfLatestToast());
        // A refused purchase changes neither the coins nor the billing preferences.
        assertEquals(50, savedCoins());
        assertEquals("Coins: 50", label(store));
        assertFalse(activity.getSharedPreferences("in_app_billing_prefs", 0).contains("flower"));
    }

    @Test
    public void draggingSidewaysScrollsWithinBounds() {
        start(0);
        StoreScene store = open(400);
        org.andengine.c.a_2 list = items(store);
        touch(org.andengine.e.b.a_2.DOWN, 600, 600);
        // A 150-pixel leftward drag moves the list's checked value to -150. Dragging right past
        // the start brings it back only as far as 0.
        touch(org.andengine.e.b.a_2.MOVE, 450, 600);
        assertEquals(-150, list.z(), 0.01);
        touch(org.andengine.e.b.a_2.MOVE, 900, 600);
        assertEquals(0, list.z(), 0.01);
        touch(org.andengine.e.b.a_2.UP, 900, 600);
        // Three leftward drags of 1180 pixels each go well past the end, so the list rests at its
        // other bound.
        for (int drag = 0; drag < 3; drag++) {
            touch(org.andengine.e.b.a_2.DOWN, 1190, 600);
            touch(org.andengine.e.b.a_2.MOVE, 10, 600);
            touch(org.andengine.e.b.a_2.UP, 10, 600);
        }
        // the last item stops where the first started: 150 from the right edge
        org.andengine.c.a_2 last = list.getChildren().get(13);
        assertEquals(1050, last.getSceneX(), 0.01);
        // A MOVE after the UP, with no new DOWN, leaves the list where it stopped.
        touch(org.andengine.e.b.a_2.MOVE, 1190, 600);
        assertEquals(1050, last.getSceneX(), 0.01);
    }

    @Test
    public void backAndPauseKeepTheStoreOverALevelAndClosingHandsItTheCoins() {
        start(250);
        LevelNavigator.getInstance().startLevel(0, 1);
        GameScene level = (GameScene) GameRun.scene();
        // BACK pauses the level, and (800, 300) on the pause scene opens a store over it, moving
        // the camera field's value to -1000. Buying at (930, 250) then spends 200 of the 250
        // coins.
        activity.onKeyDown(4, new android.view.KeyEvent(0, 4));
        GameRun.tap(level, 800, 300);
        StoreScene store = (StoreScene) level.getChildScene();
        assertEquals(-1000, game.camera.o.A(), 0.01);
        GameRun.tap(level, 930, 250);
        // BACK, plus a pause and resume, while the store is open all keep that same store as the
        // child scene.
        activity.onKeyDown(4, new android.view.KeyEvent(0, 4));
        activity.onPause();
        activity.onResume();
        assertSame(store, level.getChildScene());
        game.world1Music.h();

        // Closing the store does several things: it hands the 50 coins to the level's coins field
        // and HUD label, returns the value to 0, leaves world1Music playing despite the h() call
        // above, and clears storeOpen and storeScene. After that, BACK opens a pause scene.
        GameRun.tap(level, 600, 85);
        assertNull(level.getChildScene());
        assertEquals(0, game.camera.o.A(), 0.01);
        assertTrue(game.world1Music.isPlaying());
        assertFalse(game.storeOpen);
        assertNull(game.storeScene);
        assertEquals(50, level.coins);
        assertEquals("Coins: 50", ((b_2) level.controls.getChildren().get(0)).getText());
        assertEquals(50, savedCoins());
        assertEquals("Coins: 50", label(store));
        activity.onKeyDown(4, new android.view.KeyEvent(0, 4));
        assertTrue(level.getChildScene() instanceof com.drarevan.scene.PauseScene);
    }

    @Test
    public void anInvitePays100CoinsAndAFailureToasts() {
        start(0);
        StoreScene store = open(800);
        // In the x = 800 store, (670, 250) starts the invite for a result, and only RESULT_OK pays
        // the 100 coins.
        GameRun.tap(GameRun.scene(), 670, 250);
        Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.APP_INVITE", invite.getAction());
        shadowOf(activity).receiveResult(invite, Activity.RESULT_OK, null);
        assertEquals(100, savedCoins());
        assertEquals("Coins: 100", label(store));

        // A cancel and a user-defined result code both show the error toast and pay nothing.
        // ShadowToast.reset makes each pass read its own toast.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER}) {
            GameRun.tap(GameRun.scene(), 670, 250);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, result, null);
            assertEquals("Error while inviting friend", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        assertEquals(100, savedCoins());
    }

    @Test
    public void aWatchedVideoPays15CoinsIntoTheOpenStore() {
        start(0);
        // Loading leaves adColonyReady true, so the video at (150, 250) pays 15 within 0.1 s.
        assertTrue(game.adColonyReady);
        StoreScene store = open(800);
        GameRun.tap(GameRun.scene(), 150, 250);
        GameRun.run(0.1);
        assertEquals("Coins: 15", label(store));
        assertEquals(15, savedCoins());

        // the other networks pay the same: Vungle, then Unity when Vungle has nothing
        game.adColonyReady = false;
        GameRun.tap(GameRun.scene(), 150, 250);
        GameRun.run(0.1);
        assertEquals(30, savedCoins());
        // Every watched video adds 15, giving 15, 30 and then 45. After this init, the Vungle
        // instance is the one that has a video.
        VunglePub.getInstance().init(activity, null);
        GameRun.tap(GameRun.scene(), 150, 250);
        GameRun.run(0.1);
        assertEquals("Coins: 45", label(store));
        assertEquals(45, savedCoins());
    }

    @Test
    public void tapjoyBalanceIsSpentIntoTheCoins() {
        // A balance of 40 waiting at start is spent into the coins during loading.
        Tapjoy.setCurrencyBalance(40);
        activity = GameRun.start();
        assertEquals(40, savedCoins());

        StoreScene store = open(800);
        // After the offer tap at (410, 250), the new balance of 25 is not spent by 3.0 s. By 3.6 s
        // it is added: 40 + 25 = 65, shown in the label too.
        GameRun.tap(GameRun.scene(), 410, 250);
        Tapjoy.setCurrencyBalance(25);
        GameRun.run(3.0);
        assertEquals(40, savedCoins());
        GameRun.run(0.6);
        assertEquals(65, savedCoins());
        assertEquals("Coins: 65", label(store));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same tap shows the no-ads toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameRun.tap(GameRun.scene(), 410, 250);
        GameRun.run(0.1);
        assertEquals("I'm sorry. There are no ads at this moment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelCompleteShowsAnInterstitialExceptToPremium() {
        start(0);
        LevelNavigator.getInstance().startLevel(0, 1);
        ((GameScene) GameRun.scene()).levelComplete(100, 1000, 0, 0, 0);
        // The interstitial appears once, between 2.4 and 2.6 s after the level completes.
        GameRun.run(2.4);
        assertEquals(0, InterstitialAd.showCount);
        GameRun.run(0.2);
        assertEquals(1, InterstitialAd.showCount);

        // With premium set, even a direct showInterstitialAd call shows nothing, so the count
        // stays at 1.
        activity.premium = true;
        GameRun.run(0.1);
        activity.showInterstitialAd();
        assertEquals(1, InterstitialAd.showCount);
    }
}
