/*
 * Full-screen overlay shown when a level ends: finishLevel records the result, sends stats to Play
 * Games and builds the buttons that leave the scene. It first adds the run's numbers to totals
 * kept in the play_games preferences and submits them if the client is connected. It then merges
 * the score into the levels preferences, where each group of 20 levels shares one key holding
 * score,rank entries separated by semicolons. The retry, level-select and next-level buttons act
 * only after finishLevel has set resultShown.
 */
package com.drarevan.levelcomplete;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drarevan.store.GameScene;
import com.drarevan.superworldadv.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.andengine.c.f.b_2;

public final class LevelCompleteScene extends org.andengine.c.b.b {

	private org.andengine.c.e.f titleText;
	private Activity activity;
	/**
	 * Taken from GameManager in the constructor; the connection check and every submission in
	 * finishLevel use this reference, and the achievements button builds its intent from it.
	 */
	GoogleApiClient apiClient;
	/**
	 * Best score for the level, held as text. Each finishLevel resets it to "0", and it is read
	 * from the level's entry only on a repeat clear.
	 */
	private String bestScore = "0";
	/**
	 * Read by the retry, level-select and next-level buttons before they act; only finishLevel
	 * sets it, and always to true.
	 */
	boolean resultShown = false;
	private float centerX;


	public LevelCompleteScene(final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(0, 0, com.drarevan.manager.GameManager.getInstance().screenWidth, com.drarevan.manager.GameManager.getInstance().screenHeight, pVertexBufferObjectManager);
		this.a(org.andengine.g.a.c.a_2.i);
		 // The client and activity are cached here, so later reassignments of GameManager's fields
		 // do not reach this scene.
		 apiClient = com.drarevan.manager.GameManager.getInstance().googleApiClient;
		 activity = com.drarevan.manager.GameManager.getInstance().activity;

		final float width = com.drarevan.manager.GameManager.getInstance().screenWidth;
		final float height = com.drarevan.manager.GameManager.getInstance().screenHeight;
		// centerX anchors the title, the text and the horizontal placement of all five buttons.
		this.centerX = width / 2;
		final org.andengine.c.b.b backgroundRect = new org.andengine.c.b.b(this.B() / 2, this.D() / 2, width, height, pVertexBufferObjectManager);
		backgroundRect.a(org.andengine.g.a.c.a_2.b_3);
		backgroundRect.h(0.5f);
		this.c(backgroundRect);
		this.h(0);
	}

	/**
	 * level is 1-based. For example, level 25 reads key points1 and slot 4, because (25-1)/20 is 1
	 * and (25-1)%20 is 4. starScore sets the rank thresholds at 60% and 80% of its value.
	 */
	public final void finishLevel(final GameScene gameScene, final org.andengine.b.a.b camera, final int level, int score, final int starScore,
			int coins, int enemiesKilled, int blocksDestroyed, int hiddenBlocks)
	{
		this.resultShown = true;
		com.drarevan.manager.GameManager.getInstance().levelCompleted = true;
		this.bestScore = "0";
		int levelsFinished = 0;

		SharedPreferences levelsState = com.drarevan.manager.GameManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// Entries look like 900,3 and are separated by semicolons, so split returns one score,rank
		// string per stored level, in order.
		String pointsString = levelsState.getString("points" + ((level-1) / 20), ""); //default value
		String [] levelsPoints = pointsString.split(";");

		SharedPreferences googlePlay = com.drarevan.manager.GameManager.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		SharedPreferences.Editor googlePlayEditor = googlePlay.edit();

		//Atualiza o score geral
		int totalScore = score + googlePlay.getInt("totalScoreGP", 0);

		// Each total is the stored cumulative value plus this run's count, so replaying a level
		// adds its numbers again.
		int totalEnemiesKilled = googlePlay.getInt("enemiesKilledGP", 0) + enemiesKilled;
		int totalBlocksDestroyed = googlePlay.getInt("blocksDestroyedGP", 0) + blocksDestroyed;
		int totalHiddenBlocks = googlePlay.getInt("hiddenBlocksGP", 0) + hiddenBlocks;

		//Atualiza o numero de fases terminadas
		for (int i = 0; i < 4; i++) {
			// Every non-empty world string adds its entry count. String.split drops the trailing
			// empty piece, so 500,1;900,3; counts as 2. Only worlds 0 to 3 are read.
			String worldPoints = levelsState.getString("points" + i, ""); //pego o total de cada mundo
			if(!worldPoints.equals(""))
				levelsFinished += worldPoints.split(";").length;
		}
		// a first clear is saved below, so it counts here already
		boolean firstClear = LevelCompleteScene2.isFirstClear(levelsPoints, level);
		if(firstClear)
			levelsFinished++;
		googlePlayEditor.putInt("levelsFinishedGP", levelsFinished);
		googlePlayEditor.putInt("totalScoreGP", totalScore);
		googlePlayEditor.putInt("coinsCollectedGP",coins);
		googlePlayEditor.putInt("enemiesKilledGP",totalEnemiesKilled);
		googlePlayEditor.putInt("blocksDestroyedGP",totalBlocksDestroyed);
		googlePlayEditor.putInt("hiddenBlocksGP",totalHiddenBlocks);
		// The totals are saved whether or not the client is connected. A finish without a
		// connection submits nothing, and a later connected finish submits the totals as they
		// stand then.
		googlePlayEditor.commit();

		if(apiClient != null && apiClient.isConnected()){
			//Leaderboards
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_total_score), totalScore);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_collected_coins), coins);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_destroyed_blocks), totalBlocksDestroyed);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_killed_enemies), totalEnemiesKilled);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_finished_levels), levelsFinished);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), totalHiddenBlocks);
			//Achivements
			if(coins>0){
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_100_coins_collected), coins);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_1000_coins_collected), coins);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_10000_coins_collected), coins);
			}
			if(enemiesKilled>0){
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_10_enemies_killed), enemiesKilled);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_100_enemies_killed), enemiesKilled);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_1000_enemies_killed), enemiesKilled);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_5000_enemies_killed), enemiesKilled);
			}
			if(hiddenBlocks>0){
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocks);
			}
		}

		// A repeat clear replaces the level's entry only when the new score is strictly higher. An
		// equal or lower score writes the unchanged string back.
		if(!firstClear){
			// The part of the stored entry before the comma is the previous best.
			bestScore = levelsPoints[(level-1) % 20].split(",")[0];
			if(score>Integer.valueOf(bestScore)){ //caso tenha alcançado um recorde de pontos
				String rank = "1";
				// With starScore 1000, rank 2 needs 600 and rank 3 needs 800, as for a first entry below.
				if(score>=((starScore*6.0f)/10)){ //caso tenha passado a segunda barreira
					rank = "2";
					if(score>=(starScore*8.0f)/10){ //caso tenha passado a terceira barreira
						rank = "3";
					}
				}
				levelsPoints[(level-1) % 20] = score+","+rank;
				pointsString= "";
				// The string is rebuilt with a semicolon after every entry, in the same format the
				// key already used.
				for (String pts : levelsPoints) {
					pointsString += pts+";";
				}
			}
		}else{
			// Example: with starScore 500, a score of 350 gives rank 2, because 350 reaches 300
			// but not 400.
			String rank = "1";
			if(score>=((starScore*6.0f)/10)){
				rank = "2";
				if(score>=(starScore*8.0f)/10){
					rank = "3";
				}
			}
			// A first clear is appended as a new entry at the end of the world string.
			pointsString+= score+","+rank+";";
		}
		// The result is saved before any UI is built, under the same key it was read from.
		levelsState.edit().putString("points"+ ((level-1) / 20), pointsString).commit();
		final b_2 titleLabel = new b_2(this.centerX, 400, com.drarevan.manager.GameManager.getInstance().font,
				com.drarevan.manager.GameManager.getInstance().activity.getString(R.string.game_finished_title), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),
				com.drarevan.manager.GameManager.getInstance().vertexBufferObjectManager);
		titleLabel.g(0.75f);
		this.c(titleLabel);

		final b_2 restartText = new b_2(this.centerX, 220, com.drarevan.manager.GameManager.getInstance().font,
				com.drarevan.manager.GameManager.getInstance().activity.getString(R.string.game_finished), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),
				com.drarevan.manager.GameManager.getInstance().vertexBufferObjectManager);
		restartText.g(0.6f);
		this.c(restartText);

		final com.drarevan.manager.GameManager gm = com.drarevan.manager.GameManager.getInstance();
		org.andengine.opengl.d.e vbom = gm.vertexBufferObjectManager;
		// Each button receives this scene so it can check resultShown before acting.
		new RetryButton(this, centerX-200, gm.retryTexture, vbom, gm, gameScene, level);
		final LevelSelectButton levelSelectButton = new LevelSelectButton(this, centerX, gm.levelSelectTexture, vbom, gm, level, gameScene);
		new NextLevelButton(this, centerX+200, gm.nextLevelTexture, vbom, gm, gameScene, level);

		float posAchievements = centerX-60;
		float posLeaderboards = centerX+60;
		// During the tutorial, both Play Games buttons are still created and attached, but they
		// are placed at x -1000 instead of on either side of the centre.
		if(com.drarevan.manager.GameManager.getInstance().tutorialActive){
			posAchievements = -1000;
			posLeaderboards = -1000;
		}
		org.andengine.c.e.c achievementsButton = new AchievementsButton(this, posAchievements, gm.achievementsButtonRegion, vbom);
		org.andengine.c.e.c leaderboardsButton = new LeaderboardsButton(this, posLeaderboards, gm.leaderboardsButtonRegion, vbom);
		this.c(levelSelectButton);
		achievementsButton.g(0.6f);
		leaderboardsButton.g(0.6f);
		this.c(achievementsButton);
		this.c(leaderboardsButton);
		gameScene.a(levelSelectButton);
		gameScene.a(achievementsButton);
		gameScene.a(leaderboardsButton);
		camera.a((org.andengine.b.a.a.a_2) null);
		camera.p = null;

		// Placed relative to the camera's position with an 80 offset, so the overlay shows where the
		// view currently is.
		this.b(camera.m(), camera.n()+80);
		// The scene is passed to gameScene only after its children are added and its position is
		// set.
		gameScene.c(LevelCompleteScene.this);
	}

}
