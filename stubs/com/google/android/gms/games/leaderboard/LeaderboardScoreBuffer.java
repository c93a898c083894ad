// Stand-in for Play Games services' LeaderboardScoreBuffer (not served here): the scores a load
// answered, best first.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public final class LeaderboardScoreBuffer extends ArrayList<LeaderboardScore> {
    public int getCount() {
        return size();
    }
}
