// Stand-in for Play Games: records submitted scores and achievement steps locally for tests to read.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    /** Stand-in only: best score submitted per leaderboard id. */
    public static final Map<String, Long> BEST_SCORES = new HashMap<>();
    /** Stand-in only: sum of steps incremented per achievement id. */
    public static final Map<String, Integer> ACHIEVEMENT_STEPS = new HashMap<>();

    public static final class Leaderboards {
        public static final String ACTION_SHOW_ALL = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";

        /**
         * Keeps the higher score, whatever order the leaderboard ranks by.
         */
        public static void submitScore(GoogleApiClient client, String id, long score) { BEST_SCORES.merge(id, score, Math::max); }
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) { return new Intent(ACTION_SHOW_ALL); }
    }

    public static final class Achievements {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

        public static void increment(GoogleApiClient client, String id, int steps) { ACHIEVEMENT_STEPS.merge(id, steps, Integer::sum); }
        public static Intent getAchievementsIntent(GoogleApiClient client) { return new Intent(ACTION_SHOW); }
    }
}
