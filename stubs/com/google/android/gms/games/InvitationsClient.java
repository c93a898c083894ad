// Stand-in for Play Games services' InvitationsClient (not served here): holds the app's invitation
// callback. The inbox is an Intent for startActivityForResult.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.PlayGamesServer;

public final class InvitationsClient {
    // public for unnamed.PlayGamesServer, which delivers invitations to it and resets it
    public static InvitationCallback invitationCallback;

    InvitationsClient() {
    }

    public Task<Void> registerInvitationCallback(InvitationCallback callback) {
        invitationCallback = callback;
        return Tasks.forResult(null);
    }

    public Task<Boolean> unregisterInvitationCallback(InvitationCallback callback) {
        if (invitationCallback == callback) {
            invitationCallback = null;
            return Tasks.forResult(true);
        }
        return Tasks.forResult(false);
    }

    public Task<Intent> getInvitationInboxIntent() {
        return Tasks.forResult(new Intent(PlayGamesServer.ACTION_INVITATION_INBOX));
    }
}
