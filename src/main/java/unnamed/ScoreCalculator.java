/*
 * Scoring rules, reached through a lazily created singleton: points for a match result, a score
 * that adds the winning margin and doubles for finals, and the string resource ids of the
 * leaderboards.
 */
package unnamed;

import it.dt.scopaa15.R;

import java.util.Calendar;

public class ScoreCalculator {
    private static ScoreCalculator instance;

    private ScoreCalculator() {
    }

    public static synchronized ScoreCalculator getInstance() {
        if (instance == null) {
            instance = new ScoreCalculator();
        }
        return instance;
    }

    /**
     * A win earns 3, a loss or tie with some points earns 1, and no points earns 0; for example 5
     * against 5 gives 1 and 0 against 0 gives 0.
     */
    public int rankPoints(int ownPoints, int opponentPoints) {
        if (ownPoints > opponentPoints) {
            return 3;
        } else if (ownPoints > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The margin is added only when major is greater; 7 and 4 give 10, or 20 if final, while 3 and
     * 5 give 3.
     */
    public int computeScore(boolean isFinal, int major, int minor) {
        if (major > minor) {
            major += major - minor;
        }
        return isFinal ? major * 2 : major;
    }

    // String resource ids of the leaderboards for each supported year
    public int getYearLeaderboardRes() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Years outside 2016 to 2020 return -1, so callers must check for it before using the id.
        switch (year) {
            case 2016:
                return R.string.leaderboard_2016;
            case 2017:
                return R.string.leaderboard_2017;
            case 2018:
                return R.string.leaderboard_2018;
            case 2019:
                return R.string.leaderboard_2019;
            case 2020:
                return R.string.leaderboard_2020;
        }
        return -1;
    }

    public int getAllTimeLeaderboardRes() {
        return R.string.leaderboard_all_time;
    }

}
