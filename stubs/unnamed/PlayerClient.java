// Stand-in for Play Games services' PlayersClient (not served here): the current player is made
// from the signed-in account.
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;

public final class PlayerClient {
    private final GoogleSignInAccount account;

    PlayerClient(GoogleSignInAccount account) {
        this.account = account;
    }

    static Player playerOf(GoogleSignInAccount account) {
        return new Player(account.getId(), account.getDisplayName(), account.getPhotoUrl());
    }

    public TaskContext<Player> getCurrentPlayer() {
        if (account == null) {
            return TaskContext.failed(new IllegalStateException("not signed in"));
        }
        return TaskContext.done(playerOf(account));
    }

    public TaskContext<String> getCurrentPlayerId() {
        if (account == null) {
            return TaskContext.failed(new IllegalStateException("not signed in"));
        }
        return TaskContext.done(account.getId());
    }
}
