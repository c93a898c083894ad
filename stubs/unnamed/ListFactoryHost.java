// Stand-in for Play Games services' Games entry point (not served here): hands out the clients for
// an account. It also holds what the first commit's PrimaryListFactory and SecondaryListFactory
// use; no job reaches those.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

public final class ListFactoryHost {
    static Object primaryEntry;
    static Object secondaryEntry;

    private ListFactoryHost() {
    }

    public static ServiceHost getRealTimeMultiplayerClient(Context context, GoogleSignInAccount account) {
        return new ServiceHost(account);
    }

    public static ServiceContext getInvitationsClient(Context context, GoogleSignInAccount account) {
        return new ServiceContext();
    }

    public static PlayerClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayerClient(account);
    }

    public static LeaderboardHost getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardHost(account);
    }

    // the games client's only call here is the activation hint, which the invitations client holds
    public static ServiceContext getGamesClient(Context context, GoogleSignInAccount account) {
        return new ServiceContext();
    }

    abstract static class ListFactory {
        public abstract List toList(Object value);
    }
}
