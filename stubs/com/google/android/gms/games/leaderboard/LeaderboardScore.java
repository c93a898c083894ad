// Stand-in for Play Games services' LeaderboardScore (not served here): a kept score.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
