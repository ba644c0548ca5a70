/*
 * Covers the Play Games connection held by GameActivity and the social overlay: connecting once
 * loading ends, resubmitting times played after a suspension, one resolution per failed
 * connection, the achievements and leaderboards buttons, and the like, +1 and share views. Before
 * each test, timesPlayedGP is seeded with 7 and Games.BEST_SCORES is cleared, so submitted values
 * can be read back from that map.
 */
package com.drarevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.drarevan.manager.GameManager;
import com.drarevan.superworldadv.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private static final String TIMES_PLAYED = "leaderboard_times_played";

    @Before
    public void reset() {
        Games.BEST_SCORES.clear();
        // 7 is what the connection made at the end of loading submits under TIMES_PLAYED.
        timesPlayed(7);
    }

    private static void timesPlayed(int count) {
        // Written through the application context, so it is the same "play_games" file the
        // activity reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("play_games", 0).edit().putInt("timesPlayedGP", count).commit();
    }

    private static GoogleApiClient client() {
        return GameManager.getInstance().googleApiClient;
    }

    /** Starts the game as GameRun.start() does, with the device online or not when loading ends. */
    private static ActivityController<GameActivity> launch(boolean online) {
        GameManager game = GameManager.getInstance();
        // These are the same fields GameRun.reset clears, repeated here so the network can be
        // changed before the clock runs.
        game.gameScene = null;
        game.worldMapScene = null;
        game.storeScene = null;
        game.storeOpen = game.gamePaused = game.sceneTransitioning = game.levelCompleted = false;
        game.levelTextureAtlas = null;
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Removing the active network before the 2.5 s run means loading finishes offline.
        if (!online) {
            shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        GameRun.run(2.5);
        return controller;
    }

    private static View overlay(GameActivity activity) {
        // The like view's grandparent is the overlay whose visibility these tests check. The like
        // view's parent also holds the +1 button.
        return (View) activity.likeView.getParent().getParent();
    }

    @Test
    public void connectsAfterLoadingAndSubmitsTimesPlayedAgainAfterASuspension() {
        GameRun.start();
        assertTrue(client().isConnected());
        assertEquals(Long.valueOf(7), Games.BEST_SCORES.get(TIMES_PLAYED));

        timesPlayed(12);
        // With the client disconnected, onConnectionSuspended reconnects within 0.1 s and submits
        // the current count, 12, in place of the earlier 7.
        client().disconnect();
        GameManager.getInstance().activity.onConnectionSuspended(1);
        GameRun.run(0.1);
        assertTrue(client().isConnected());
        assertEquals(Long.valueOf(12), Games.BEST_SCORES.get(TIMES_PLAYED));
    }

    @Test
    public void failedConnectionStartsOneResolutionAndOnlyAnOkResultReconnects() {
        GameActivity activity = GameRun.start();
        client().disconnect();
        PendingIntent signIn = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        // A failure carrying a resolution starts its intent sender with request code 9001. A
        // second failure while that one is outstanding starts nothing, so the last request stays
        // the same.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(9001, request.requestCode);
        assertEquals(signIn.getIntentSender(), request.intentSender);

        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());

        // A cancelled result leaves the client disconnected; only RESULT_OK for 9001 reconnects.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        GameRun.run(0.1);
        assertFalse(client().isConnected());
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        GameRun.run(0.1);
        assertTrue(client().isConnected());
    }

    @Test
    public void playGamesButtonsOpenTheirScreenWhileConnectedAndConnectOtherwise() {
        ActivityController<GameActivity> controller = launch(true);
        GameActivity activity = controller.get();
        org.andengine.c.c.e menu = GameRun.scene();
        // While connected, (540, 120) opens achievements with request 1234567 and (660, 120) opens
        // all leaderboards with 123456.
        GameRun.tap(menu, 540, 120);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.Achievements.ACTION_SHOW, opened.intent.getAction());
        assertEquals(1234567, opened.requestCode);
        controller.pause().stop().restart().start().resume(); // back from the Play Games screen
        GameRun.tap(menu, 660, 120);
        opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.Leaderboards.ACTION_SHOW_ALL, opened.intent.getAction());
        assertEquals(123456, opened.requestCode);

        // Once disconnected, the same tap starts no activity and connects instead, which has
        // finished 0.1 s later.
        client().disconnect();
        GameRun.tap(menu, 540, 120);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        GameRun.run(0.1);
        assertTrue(client().isConnected());
    }

    @Test
    public void overlayShowsTheLikeAndPlusOneViewsWithANetwork() {
        GameActivity activity = GameRun.start();
        // With a network, the overlay is visible on the main menu, and the +1 button is the first
        // child of the like view's layout.
        assertEquals(View.VISIBLE, overlay(activity).getVisibility());
        ViewGroup likeLayout = (ViewGroup) activity.likeView.getParent();
        assertTrue(likeLayout.getChildAt(0) instanceof PlusOneButton);
        assertEquals(View.VISIBLE, likeLayout.getChildAt(0).getVisibility());

        // Opening the world map hides the overlay. BACK, key code 4 with action 0 for ACTION_DOWN,
        // returns to the menu and shows it again.
        GameRun.tap(GameRun.scene(), 600, 352);
        assertEquals(View.GONE, overlay(activity).getVisibility());
        activity.onKeyDown(4, new android.view.KeyEvent(0, 4));
        assertTrue(GameRun.scene() instanceof com.drarevan.scene.MainMenuScene);
        assertEquals(View.VISIBLE, overlay(activity).getVisibility());
    }

    @Test
    public void withoutANetworkTheOverlayStaysHiddenAndNothingConnects() {
        // Offline at the end of loading, the menu still appears, but the overlay stays hidden,
        // nothing connects and no score is submitted.
        GameActivity activity = launch(false).get();
        assertTrue(GameRun.scene() instanceof com.drarevan.scene.MainMenuScene);
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertFalse(client().isConnected());
        assertTrue(Games.BEST_SCORES.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no failed attempt either
    }

    @Test
    public void shareButtonOpensAChooserHoldingTheLikeUrl() {
        GameActivity activity = GameRun.start();
        // The share button starts a chooser titled with the app name. It wraps an ACTION_SEND
        // intent whose text is the like URL string.
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_name), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.facebook_like_button_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
