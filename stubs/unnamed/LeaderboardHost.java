// Stand-in for Play Games services' LeaderboardsClient (not served here): each board keeps every
// player's best submitted score in memory, and the loads answer from what was kept (one time span,
// one collection).
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LeaderboardHost {
    static final Map<String, Map<String, Long>> boards = new HashMap<String, Map<String, Long>>();
    private final GoogleSignInAccount account;

    LeaderboardHost(GoogleSignInAccount account) {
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
        board(boardId).put(account.getId(), kept == null ? score : Math.max(kept, score));
    }

    public Task<ResultBuffer<LeaderboardScore>> loadCurrentPlayerScore(String boardId, int timeSpan, int collection) {
        Long kept = board(boardId).get(account.getId());
        return Tasks.forResult(new ResultBuffer<LeaderboardScore>(kept == null ? null : new LeaderboardScore(kept)));
    }

    public Task<ResultBuffer<LeaderboardBuffer>> loadTopScores(String boardId, int timeSpan, int collection, int maxResults) {
        ArrayList<Long> kept = new ArrayList<Long>(board(boardId).values());
        Collections.sort(kept, Collections.reverseOrder());
        LeaderboardBuffer buffer = new LeaderboardBuffer();
        for (int i = 0; i < kept.size() && i < maxResults; i++) {
            buffer.scores.add(new LeaderboardScore(kept.get(i)));
        }
        return Tasks.forResult(new ResultBuffer<LeaderboardBuffer>(buffer));
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(PlayGamesServer.ACTION_ACHIEVEMENTS));
    }

    public static final class LeaderboardBuffer {
        private final Scores scores = new Scores();

        public Scores getScores() {
            return scores;
        }
    }

    public static final class Scores extends ArrayList<LeaderboardScore> {
        public int getCount() {
            return size();
        }
    }
}
