// Stand-in for Play Games services' InvitationsClient (not served here): holds the app's invitation
// callback and, while none is registered, the last invitation as the activation hint. The inbox is
// an Intent for startActivityForResult.
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ServiceContext {
    static InvitationCallback invitationCallback;
    static Bundle activationHint;

    ServiceContext() {
    }

    public void registerInvitationCallback(InvitationCallback callback) {
        invitationCallback = callback;
    }

    public void unregisterInvitationCallback(InvitationCallback callback) {
        if (invitationCallback == callback) {
            invitationCallback = null;
        }
    }

    public Task<Intent> getInvitationInboxIntent() {
        return Tasks.forResult(new Intent(PlayGamesServer.ACTION_INVITATION_INBOX));
    }

    // answered once: the app acts on the invitation it carries
    public Task<Bundle> getActivationHint() {
        Bundle hint = activationHint;
        activationHint = null;
        return Tasks.forResult(hint);
    }
}
