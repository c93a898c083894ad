// Stand-in for Play Games services' LeaderboardsClient (not served here): each board keeps every
// player's best submitted score in memory, and the loads answer from what was kept (one time span,
// one collection).
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    // public for unnamed.PlayGamesServer, which reads and resets them
    public static final Map<String, Map<String, Long>> boards = new HashMap<String, Map<String, Long>>();
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    private static Map<String, Long> board(String boardId) {
        if (!boards.containsKey(boardId)) {
            boards.put(boardId, new HashMap<String, Long>());
        }
        return boards.get(boardId);
    }

    public void submitScore(String boardId, long score) {
        Long kept = board(boardId).get(account.getId());
        // Keeps the larger of the old and new score, while Play Games leaderboards can be set so
        // that a lower score ranks higher.
        board(boardId).put(account.getId(), kept == null ? score : Math.max(kept, score));
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String boardId, int timeSpan, int collection) {
        Long kept = board(boardId).get(account.getId());
        return Tasks.forResult(new AnnotatedData<LeaderboardScore>(kept == null ? null : new LeaderboardScore(kept)));
    }

    /**
     * The time span and collection are ignored here, whereas the service answers per time span and
     * per public or social collection.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String boardId, int timeSpan, int collection, int maxResults) {
        ArrayList<Long> kept = new ArrayList<Long>(board(boardId).values());
        Collections.sort(kept, Collections.reverseOrder());
        LeaderboardScores scores = new LeaderboardScores();
        for (int i = 0; i < kept.size() && i < maxResults; i++) {
            scores.scores.add(new LeaderboardScore(kept.get(i)));
        }
        return Tasks.forResult(new AnnotatedData<LeaderboardScores>(scores));
    }

    public static final class LeaderboardScores {
        private final LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer();

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }
}
