/*
 * Shows the end-of-level overlay and records the result. The constructor builds a full-screen
 * panel with a background rectangle and three star sprites. Each call to showResults then does
 * four things. It saves the level's best score and star count to the "levels" preferences and adds
 * this level's counters to running totals in the "play_games" preferences. When the client is
 * connected, it reports these to Play Games leaderboards and achievements. Finally it adds a
 * counting score label and five buttons. The retry, level-select and next-level buttons act only
 * after the 2.5 callback scheduled at the top of showResults sets canInteract, and a rating dialog
 * may follow on the UI thread.
 */
package com.drarevan.levelcomplete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.drarevan.manager.GameManager;
import com.drarevan.manager.LevelNavigator;
import com.drarevan.store.GameScene;
import com.drarevan.superworldadv.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.andengine.c.f.b_2;

public final class LevelCompleteScene2 extends org.andengine.c.b.b
{
    /**
     * Best score stored for this level before the current result, as text. It stays "0" on a first
     * clear, so any positive score is later shown as a new high score.
     */
    private String highScore;
    /**
     * Three star sprites at x 350, 450 and 550. showResults sets their aM field, and the counter
     * callback changes star2 and star3 as the shown score passes 60% and 80% of maxScore.
     */
    private org.andengine.c.e.f star1;
    private org.andengine.c.e.f star2;
    private org.andengine.c.e.f star3;
    /**
     * Taken from GameManager when the overlay is built. Leaderboard and achievement calls are
     * skipped when it is null or not connected.
     */
    GoogleApiClient apiClient;
    private Activity activity;
    /**
     * Gates the retry, level-select and next-level buttons. It is false from construction and from
     * the start of each showResults until the 2.5 callback runs.
     */
    boolean canInteract;
    /**
     * Half the screen width; the title, score label and all five buttons are placed relative to
     * it.
     */
    private float centerX;
    
    public LevelCompleteScene2(final org.andengine.opengl.d.e vbom) {
        // The overlay spans the full screen size reported by GameManager, starting at 0,0.
        super(0.0f, 0.0f, GameManager.getInstance().screenWidth, GameManager.getInstance().screenHeight, vbom);
        this.highScore = "0";
        this.canInteract = false;
        this.a(org.andengine.g.a.c.a_2.i);
        this.apiClient = GameManager.getInstance().googleApiClient;
        this.activity = GameManager.getInstance().activity;
        final float width = GameManager.getInstance().screenWidth;
        final float height = GameManager.getInstance().screenHeight;
        this.centerX = width / 2.0f;
        final org.andengine.c.b.b backgroundRect = new org.andengine.c.b.b(this.B() / 2.0f, this.D() / 2.0f, width, height, vbom);
        backgroundRect.a(org.andengine.g.a.c.a_2.b_3);
        backgroundRect.h(0.5f);
        this.c(backgroundRect);
        this.h(0.0f);
        // The three stars share one texture and sit 100 units apart on the same row.
        this.star1 = new org.andengine.c.e.f(350.0f, 250.0f, GameManager.getInstance().starTexture, vbom);
        this.star2 = new org.andengine.c.e.f(450.0f, 250.0f, GameManager.getInstance().starTexture, vbom);
        this.star3 = new org.andengine.c.e.f(550.0f, 250.0f, GameManager.getInstance().starTexture, vbom);
        this.c(this.star1);
        this.c(this.star2);
        this.c(this.star3);
    }
    
    /**
     * True when the level has no saved entry yet: its slot lies past the stored entries of its
     * world, or the world's key was empty.
     */
    static boolean isFirstClear(final String[] levelsPoints, final int levelNumber) {
        // Example: level 23 uses slot (22 % 20) + 1 = 3, so it is a first clear while its key
        // holds fewer than three entries. Level 1 needs the second test, because an empty key
        // splits into one empty entry rather than none.
        return levelsPoints.length < (levelNumber - 1) % 20 + 1 || levelsPoints[0].equals("");
    }

    public final void showResults(final GameScene scene, final org.andengine.b.a.b camera, final int levelNumber, final int score, final int maxScore, final int coinsCollected, final int enemiesKilled, final int destroyedBlocks, final int hiddenBlocksFound) {
        // Reset on each call so the navigation buttons ignore events until the callback below
        // runs. The interstitial ad is shown at that same moment, only when the
        // show_ad_in_level_complete_scene string resource equals "true".
        this.canInteract = false;
        this.a(new org.andengine.b.b.b.b(2.5f, new org.andengine.b.b.b.a_2() {
            @Override
            public void a(final org.andengine.b.b.b.b timerHandler) {
                if (GameManager.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true")) {
                    GameManager.getInstance().activity.showInterstitialAd();
                }
                LevelCompleteScene2.this.canInteract = true;
            }
        }));
        GameManager.getInstance().levelCompleted = true;
        this.highScore = "0";
        // All level progress lives in the private "levels" file, the same file that later holds
        // the gameRated flag.
        final SharedPreferences levelsState = GameManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        // Each key holds 20 levels as "score,stars;" entries
        String points = levelsState.getString("points" + (levelNumber - 1) / 20, "");
        // String.split drops the trailing empty piece, so "500,2;820,3;" gives two entries, and an
        // entry's index equals its level's position within its group of 20.
        final String[] levelsPoints = points.split(";");
        final SharedPreferences playGamesPrefs = GameManager.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        final SharedPreferences.Editor playGamesEditor = playGamesPrefs.edit();
        // Running totals: each of these four adds this level's count to the saved value. They keep
        // growing across levels and sessions even while Play Games is offline, and are submitted
        // whole on the next connected clear.
        final int totalScore = playGamesPrefs.getInt("totalScoreGP", 0) + score;
        final int totalEnemiesKilled = playGamesPrefs.getInt("enemiesKilledGP", 0) + enemiesKilled;
        final int totalBlocksDestroyed = playGamesPrefs.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
        final int totalHiddenBlocks = playGamesPrefs.getInt("hiddenBlocksGP", 0) + hiddenBlocksFound;
        int levelsFinished = 0;
        // Counts saved entries across keys points0 to points3, which covers up to 80 levels. An
        // empty key is skipped because it would split into one empty entry and add 1.
        for (int i = 0; i < 4; ++i) {
            final String worldPoints = levelsState.getString("points" + i, "");
            if (!worldPoints.equals("")) {
                levelsFinished += worldPoints.split(";").length;
            }
        }
        // A first clear's entry is saved below, so it is counted here already.
        final boolean firstClear = isFirstClear(levelsPoints, levelNumber);
        if (firstClear) {
            ++levelsFinished;
        }
        // levelsFinished is stored as counted here, and coinsCollected as passed in, rather than
        // being added to a saved value like the four totals above.
        playGamesEditor.putInt("levelsFinishedGP", levelsFinished);
        playGamesEditor.putInt("totalScoreGP", totalScore);
        playGamesEditor.putInt("coinsCollectedGP", coinsCollected);
        playGamesEditor.putInt("enemiesKilledGP", totalEnemiesKilled);
        playGamesEditor.putInt("blocksDestroyedGP", totalBlocksDestroyed);
        playGamesEditor.putInt("hiddenBlocksGP", totalHiddenBlocks);
        // commit writes synchronously, so the totals are on disk before any network submission
        // starts.
        playGamesEditor.commit();
        // Leaderboards get the running totals read above, while achievements are incremented by
        // this level's own counts. With no connected client, nothing is sent for this clear.
        if (this.apiClient != null && this.apiClient.isConnected()) {
            Games.Leaderboards.submitScore(this.apiClient, this.activity.getString(R.string.leaderboard_total_score), totalScore);
            Games.Leaderboards.submitScore(this.apiClient, this.activity.getString(R.string.leaderboard_collected_coins), coinsCollected);
            Games.Leaderboards.submitScore(this.apiClient, this.activity.getString(R.string.leaderboard_destroyed_blocks), totalBlocksDestroyed);
            Games.Leaderboards.submitScore(this.apiClient, this.activity.getString(R.string.leaderboard_killed_enemies), totalEnemiesKilled);
            Games.Leaderboards.submitScore(this.apiClient, this.activity.getString(R.string.leaderboard_finished_levels), levelsFinished);
            Games.Leaderboards.submitScore(this.apiClient, this.activity.getString(R.string.leaderboard_hidden_blocks_found), totalHiddenBlocks);
            // Increments are sent only for positive counts, and each group advances every one of
            // its tiered achievements by the same amount.
            if (coinsCollected > 0) {
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_100_coins_collected), coinsCollected);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_1000_coins_collected), coinsCollected);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_10000_coins_collected), coinsCollected);
            }
            if (enemiesKilled > 0) {
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_10_enemies_killed), enemiesKilled);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_100_enemies_killed), enemiesKilled);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_1000_enemies_killed), enemiesKilled);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_5000_enemies_killed), enemiesKilled);
            }
            if (hiddenBlocksFound > 0) {
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocksFound);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocksFound);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocksFound);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocksFound);
                Games.Achievements.increment(this.apiClient, this.activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocksFound);
            }
        }
        // The level counts as unplayed when its slot lies past the stored entries, or when the key
        // was empty (splitting gives [""]). A new entry is appended, so levels must be finished in
        // order for slot positions to line up.
        if (firstClear) {
            String stars;
            // Thresholds are compared in float. With maxScore 1000, a score of 599 gives 1 star,
            // 600 gives 2 and 800 gives 3. A maxScore of 0 gives 3 stars to any score of 0 or
            // more.
            if (score < maxScore * 6.0f / 10.0f) {
                stars = "1";
            }
            else if (score < maxScore * 8.0f / 10.0f) {
                stars = "2";
            }
            else {
                stars = "3";
            }
            // Appending keeps the trailing-semicolon format, so the next split still sees one
            // entry per level.
            points = points + score + "," + stars + ";";
        }
        else {
            // The stored best is read before being replaced, so highScore keeps the previous value
            // for the counter display. A non-numeric stored score would make Integer.valueOf throw
            // NumberFormatException.
            this.highScore = levelsPoints[(levelNumber - 1) % 20].split(",")[0];
            if (score > Integer.valueOf(this.highScore)) {
                String newStars;
                // The same thresholds as a first clear: with maxScore 1000, a score of 760 gets 2
                // stars either way.
                if (score < maxScore * 6.0f / 10.0f) {
                    newStars = "1";
                }
                else if (score < maxScore * 8.0f / 10.0f) {
                    newStars = "2";
                }
                else {
                    newStars = "3";
                }
                // Only a better score rewrites the slot, and its stars are recomputed from the new
                // score. An equal or lower score leaves both stored values unchanged.
                levelsPoints[(levelNumber - 1) % 20] = score + "," + newStars;
                points = "";
                // Rebuilds the whole key with a semicolon after each entry, matching the appended
                // format.
                for (String entry : levelsPoints) {
                    points += entry + ";";
                }
            }
        }
        // Written on every call, even when nothing changed. For example, level 21 goes to key
        // points1, slot 0.
        levelsState.edit().putString("points" + (levelNumber - 1) / 20, points).commit();
        // Starting aM values are 0 for star1 and 1 for star2 and star3. The counter sets the other
        // two to 0 as the shown score crosses their thresholds.
        this.star1.aM = 0;
        this.star2.aM = 1;
        this.star3.aM = 1;
        final b_2 titleText = new b_2(this.centerX, 400.0f, GameManager.getInstance().font, GameManager.getInstance().activity.getString(R.string.levelcomplete), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameManager.getInstance().vertexBufferObjectManager);
        titleText.g(0.85f);
        this.c(titleText);
        // The label is left-aligned 150 units left of centre, and the 20-character placeholder is
        // replaced straight away with "0".
        final b_2 scoreText = new b_2(this.centerX - 150.0f, 260.0f, GameManager.getInstance().font, "00000000000000000000", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT), GameManager.getInstance().vertexBufferObjectManager);
        scoreText.g(0.85f);
        scoreText.a("0");
        this.c(scoreText);
        // Stays empty until the counter passes the final score, then shows either the new-high
        // text or the previous best.
        final b_2 highScoreText = new b_2(this.centerX, 130.0f, GameManager.getInstance().font, "00000000000000000000", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT), GameManager.getInstance().vertexBufferObjectManager);
        highScoreText.g(0.7f);
        highScoreText.a("");
        this.c(highScoreText);
        scoreText.a(new org.andengine.b.b.b.b(0.05f, true, new org.andengine.b.b.b.a_2() {
            // The score counts up in about 40 steps, one every 0.05 s, which takes roughly 2 s. A
            // score below 40 steps by 1, so the count still ends.
            int scoreDelta = Math.max(1, score / 40);
            int currentScore = 0;
            
            @Override
            public void a(final org.andengine.b.b.b.b timerHandler) {
                // Star changes use the running value before it is clamped, so on the last step
                // they compare the overshoot, not the final score.
                this.currentScore += this.scoreDelta;
                if (this.currentScore >= maxScore * 6.0f / 10.0f) {
                    LevelCompleteScene2.this.star2.aM = 0;
                    if (this.currentScore >= maxScore * 8.0f / 10.0f) {
                        LevelCompleteScene2.this.star3.aM = 0;
                    }
                }
                // The count passes score one step after reaching it. With score 1000 the step is
                // 25: 40 steps give exactly 1000, which is not greater, and the 41st gives 1025,
                // which is set back to 1000.
                if (this.currentScore > score) {
                    this.currentScore = score;
                    // highScore holds the previous best, or "0" on a first clear, so the
                    // comparison is against the result from before this one was saved.
                    if (score > Integer.parseInt(LevelCompleteScene2.this.highScore)) {
                        // The high-score sound runs from a separate 0.5 callback rather than in
                        // this step, and is skipped when GameManager has no sound loaded.
                        LevelCompleteScene2.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {
                            @Override
                            public void a(final org.andengine.b.b.b.b soundTimerHandler) {
                                if (GameManager.getInstance().highScoreSound != null) {
                                    GameManager.getInstance().highScoreSound.e();
                                }
                            }
                        }));
                        highScoreText.a(GameManager.getInstance().activity.getString(R.string.newhigh));
                    }
                    else {
                        highScoreText.a(GameManager.getInstance().activity.getString(R.string.highscore) + " " + Integer.parseInt(LevelCompleteScene2.this.highScore));
                    }
                    scoreText.Q();
                }
                // Runs on every step, including the clamped one, so the label ends on the exact
                // score.
                scoreText.a(GameManager.getInstance().activity.getString(R.string.score) + "\t\t\t\n" + this.currentScore);
            }
        }));
        final GameManager gameManager = GameManager.getInstance();
        final org.andengine.opengl.d.e vertexBufferObjectManager = gameManager.vertexBufferObjectManager;
        // The three navigation buttons sit 200 units apart around the centre. Each keeps the level
        // number and game scene it needs for its action.
        final RetryButton retryButton = new RetryButton(this, this.centerX - 200.0f, gameManager.retryTexture, vertexBufferObjectManager, gameManager, scene, levelNumber);
        final LevelSelectButton levelSelectButton = new LevelSelectButton(this, this.centerX, gameManager.levelSelectTexture, vertexBufferObjectManager, gameManager, levelNumber, scene);
        final NextLevelButton nextLevelButton = new NextLevelButton(this, this.centerX + 200.0f, gameManager.nextLevelTexture, vertexBufferObjectManager, gameManager, scene, levelNumber);
        float achievementsX = this.centerX - 60.0f;
        float leaderboardsX = this.centerX + 60.0f;
        // During the tutorial the Play Games buttons are still created and added, but moved to x
        // -1000, away from the rest of the panel.
        if (GameManager.getInstance().tutorialActive) {
            achievementsX = -1000.0f;
            leaderboardsX = -1000.0f;
        }
        final org.andengine.c.e.c achievementsButton = new AchievementsButton(this, achievementsX, gameManager.achievementsButtonRegion, vertexBufferObjectManager);
        final org.andengine.c.e.c leaderboardsButton = new LeaderboardsButton(this, leaderboardsX, gameManager.leaderboardsButtonRegion, vertexBufferObjectManager);
        this.c(retryButton);
        this.c(levelSelectButton);
        this.c(nextLevelButton);
        achievementsButton.g(0.6f);
        leaderboardsButton.g(0.6f);
        this.c(achievementsButton);
        this.c(leaderboardsButton);
        // Every button is passed to the game scene as well as being added to this overlay.
        scene.a(retryButton);
        scene.a(levelSelectButton);
        scene.a(nextLevelButton);
        scene.a(achievementsButton);
        scene.a(leaderboardsButton);
        camera.a((org.andengine.b.a.a.a_2) null);
        camera.p = null;
        // The overlay is placed 80 units above the camera's current position. The camera is detached
        // from whatever it was following, so it stays still.
        this.b(camera.m(), camera.n() + 80.0f);
        scene.a(this.star1);
        scene.c(this);
        // The rating prompt appears only if it was never answered with OK or Never, no tutorial is
        // running and GameManager's rateDismissed flag is not set.
        if (!levelsState.getBoolean("gameRated", false) && !GameManager.getInstance().tutorialActive && !GameManager.getInstance().rateDismissed) {
            // The dialog is built inside runOnUiThread, because Android dialogs must be shown from
            // the UI thread.
            GameManager.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(LevelCompleteScene2.this.activity);
                    builder.setMessage(GameManager.getInstance().activity.getString(R.string.rate));
                    builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            dialogInterface.cancel();
                            // Later saves nothing. It only sets GameManager's rateDismissed, which
                            // suppresses the prompt while that flag stays set.
                            GameManager.getInstance().rateDismissed = true;
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            // OK and Never both store gameRated in the "levels" file, which stops
                            // the prompt on later clears. OK also opens the app's store page
                            // through a market URI built from the package name.
                            levelsState.edit().putBoolean("gameRated", true).commit();
                            GameManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameManager.getInstance().activity.getPackageName())));
                        }
                    });
                    builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            levelsState.edit().putBoolean("gameRated", true).commit();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /*
                A button for restarting the level.
             */
    final class RetryButton extends org.andengine.c.e.c {
        final GameManager gameManager;
        final GameScene gameScene;
        final LevelCompleteScene2 scene;
        final int levelNumber;
        boolean pressed = false;

        RetryButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager,
                    final GameManager gm, GameScene gs, int levelNumber) {
            // All three navigation buttons share y -20 and differ only in x.
            super(xPos, -20f, texture, vertexManager);
            this.scene = scene;
            this.gameManager = gm;
            this.gameScene = gs;
            this.levelNumber = levelNumber;
        }

        @Override
        public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
            // When touchEvent.e() holds, the click sound plays and pressed is set. The action runs
            // on an f() event only after that, and only once the overlay's canInteract is true.
            // Returns true in every case; the two other navigation buttons follow the same
            // pattern.
            super.a(touchEvent, localX, localY);

            if (touchEvent.e()) {
                //RETRY button clicked
                if (GameManager.getInstance().clickSound != null) {
                    GameManager.getInstance().clickSound.e();
                }
                pressed = true;
            } else if (touchEvent.f() && pressed) {
                if (scene.canInteract) {
                    // The camera calls come first, then the level is unloaded, then
                    // sceneTransitioning is cleared before restartLevel. Unlike the other two
                    // buttons, retry does not call releaseLevelAssets.
                    gameManager.camera.a(0f, 1200f, 704f);
                    gameManager.camera.p = null;
                    gameManager.camera.a(600f, 352f);
                    gameScene.unloadLevel();
                    GameManager.getInstance().sceneTransitioning = false;
                    LevelNavigator.getInstance().restartLevel(gameManager.worldId, levelNumber);
                }
            }

            return true;
        }
    }

    /*
                A button for going to the level selection menu.
             */
    final class LevelSelectButton extends org.andengine.c.e.c {
        final GameManager gameManager;
        final GameScene gameScene;
        final LevelCompleteScene2 scene;
        final int levelNumber;
        boolean pressed = false;

        LevelSelectButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager,
                          final GameManager gm, int levelNumber, GameScene gs) {
            super(xPos, -20f, texture, vertexManager);
            this.scene = scene;
            this.gameManager = gm;
            this.levelNumber = levelNumber;
            this.gameScene = gs;
        }

        @Override
        public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
            super.a(touchEvent, localX, localY);

            if (touchEvent.e()) {
                //MENU button clicked
                if (GameManager.getInstance().clickSound != null) {
                    GameManager.getInstance().clickSound.e();
                }
                pressed = true;
            } else if (touchEvent.f() && pressed) {
                if (scene.canInteract) {
                    // This button also passes null to camera.a before the other camera calls, and
                    // uses 600, 240 rather than 600, 352 in its last camera call.
                    gameManager.camera.a((org.andengine.b.a.a.a_2) null);
                    gameManager.camera.a(0f, 1200f, 704f);
                    gameManager.camera.p = null;
                    gameManager.camera.a(600f, 240f);
                    // The chapter uses the same 20-levels-per-group rule as the preference keys,
                    // so level 45 selects chapter 2.
                    GameManager.getInstance().currentChapter = (levelNumber - 1) / 20;
                    GameManager.getInstance().releaseLevelAssets();
                    gameScene.unloadLevel();
                    GameManager.getInstance().sceneTransitioning = false;
                    LevelNavigator.getInstance().openLevelSelect(gameManager.worldId);
                }
            }

            return true;
        }
    }

    /*
                A button for loading the next level.
             */
    final class NextLevelButton extends org.andengine.c.e.c {
        final GameManager gameManager;
        final GameScene gameScene;
        final LevelCompleteScene2 scene;
        final int levelNumber;
        boolean pressed = false;

        NextLevelButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager,
                        final GameManager gm, GameScene gs, int levelNumber) {
            super(xPos, -20f, texture, vertexManager);
            this.scene = scene;
            this.gameManager = gm;
            this.gameScene = gs;
            this.levelNumber = levelNumber;
        }

        @Override
        public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
            super.a(touchEvent, localX, localY);

            if (touchEvent.e()) {
                //NEXT LEVEL button clicked
                if (GameManager.getInstance().clickSound != null) {
                    GameManager.getInstance().clickSound.e();
                }
                pressed = true;
            } else if (touchEvent.f() && pressed) {
                if (scene.canInteract) {
                    gameManager.camera.a(0f, 1200f, 704f);
                    gameManager.camera.p = null;
                    gameManager.camera.a(600f, 352f);
                    GameManager.getInstance().releaseLevelAssets();
                    gameScene.unloadLevel();
                    GameManager.getInstance().sceneTransitioning = false;
                    // The next level is levelNumber + 1, so level 20 leads to level 21, which is
                    // slot 0 of key points1.
                    LevelNavigator.getInstance().startLevel(gameManager.worldId, levelNumber + 1);
                }
            }

            return true;
        }
    }

    /*
               This button displays the achievements from Play Games.
             */
    final class AchievementsButton extends org.andengine.c.e.c {
        final LevelCompleteScene2 scene;
        boolean pressed = false;

        AchievementsButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager) {
            // The two Play Games buttons sit at y 520 and, unlike the navigation buttons, do not
            // wait for canInteract.
            super(xPos, 520f, texture, vertexManager);
            this.scene = scene;
        }

        @Override
        public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
            super.a(touchEvent, localX, localY);

            if (touchEvent.e()) {
                //Trophy button clicked
                if (GameManager.getInstance().clickSound != null) {
                    GameManager.getInstance().clickSound.e();
                }
                pressed = true;
            } else if (touchEvent.f() && pressed) {
                // Connection is checked on GameManager's current client, while the intent uses
                // scene.apiClient, copied from GameManager when the overlay was built. When not
                // connected, the tap only starts connect(), so the screen opens on a later tap.
                if (GameManager.getInstance().googleApiClient.isConnected()) {
                    // Request code 1234567 identifies this result in the activity's
                    // onActivityResult; the leaderboards button uses 123456.
                    GameManager.getInstance().activity.startActivityForResult(
                            Games.Achievements.getAchievementsIntent(scene.apiClient), 1234567);
                } else {
                    GameManager.getInstance().googleApiClient.connect();
                }
            }

            return true;
        }
    }

    /*
                This button displays the leaderboards from Play Games.
             */
    final class LeaderboardsButton extends org.andengine.c.e.c {
        final LevelCompleteScene2 scene;
        boolean pressed;

        LeaderboardsButton(LevelCompleteScene2 scene, float xPos, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vertexManager) {
            super(xPos, 520f, texture, vertexManager);
            pressed = false;
            this.scene = scene;
        }

        @Override
        public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
            super.a(touchEvent, localX, localY);

            if (touchEvent.e()) {
                //Leaderboards button clicked
                if (GameManager.getInstance().clickSound != null) {
                    GameManager.getInstance().clickSound.e();
                }
                pressed = true;
            } else if (touchEvent.f() && pressed) {
                // Same flow as the achievements button, but both the connection check and the
                // intent use GameManager's client directly.
                if (GameManager.getInstance().googleApiClient.isConnected()) {
                    GameManager.getInstance().activity.startActivityForResult(
                            Games.Leaderboards.getAllLeaderboardsIntent(
                                    GameManager.getInstance().googleApiClient), 123456);
                } else {
                    GameManager.getInstance().googleApiClient.connect();
                }
            }

            return true;
        }
    }
}
