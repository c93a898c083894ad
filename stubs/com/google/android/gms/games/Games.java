// Stand-in for Play Games services' Games entry point (not served here): hands out the clients for
// an account, and names the extra of the opponent picker's result. It also holds what the first
// commit's PrimaryListFactory and SecondaryListFactory use; no job reaches those.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "player_ids";
    public static Object primaryEntry;
    public static Object secondaryEntry;

    private Games() {
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Context context, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(account);
    }

    public static InvitationsClient getInvitationsClient(Context context, GoogleSignInAccount account) {
        return new InvitationsClient();
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public abstract static class ListFactory {
        public abstract List toList(Object value);
    }
}
