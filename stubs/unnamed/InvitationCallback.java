// Stand-in for Play Games services' InvitationCallback (not served here).
package unnamed;

import com.google.android.gms.games.multiplayer.Invitation;

public interface InvitationCallback {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
