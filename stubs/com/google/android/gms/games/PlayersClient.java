// Stand-in for Play Games services' PlayersClient (not served here): the current player is made
// from the signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    static Player playerOf(GoogleSignInAccount account) {
        return new Player(account.getId(), account.getDisplayName(), account.getPhotoUrl());
    }

    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("not signed in"));
        }
        return Tasks.forResult(playerOf(account));
    }

    public Task<String> getCurrentPlayerId() {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("not signed in"));
        }
        // Answers the account id as the player id, while Play Games gives each player a separate
        // player id.
        return Tasks.forResult(account.getId());
    }
}
