// Stand-in for Play Games services' LeaderboardScore (not served here): a kept score.
package unnamed;

public final class LeaderboardScore {
    private final long rawScore;

    LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
