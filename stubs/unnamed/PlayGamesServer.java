// Stand-in for the Play Games server and the other player's device (not served here): the one
// public entry through which a run or a test signs in and plays the opponent. The app's own side
// goes through the client stand-ins in com.google.android.gms (GoogleSignInClient,
// RealTimeMultiplayerClient, InvitationsClient, LeaderboardsClient and the rest); the screens they
// open are Intents with the actions below, sent to startActivityForResult.
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PlayGamesServer {
    public static final String ACTION_SIGN_IN = "unnamed.playgames.SIGN_IN";
    public static final String ACTION_WAITING_ROOM = "unnamed.playgames.WAITING_ROOM";
    public static final String ACTION_SELECT_OPPONENTS = "unnamed.playgames.SELECT_OPPONENTS";
    public static final String ACTION_INVITATION_INBOX = "unnamed.playgames.INVITATION_INBOX";
    public static final String ACTION_ACHIEVEMENTS = "unnamed.playgames.ACHIEVEMENTS";

    private PlayGamesServer() {
    }

    // the data a sign-in screen returns for this player (photo may be null)
    public static Intent signInData(String playerId, String name, Uri photo) {
        return new Intent().putExtra(GoogleSignInApi.EXTRA_PLAYER_ID, playerId).putExtra(GoogleSignInApi.EXTRA_PLAYER_NAME, name)
                .putExtra(GoogleSignInApi.EXTRA_PHOTO_URI, photo);
    }

    // the opponent, with their profile photo, joins the app's current room
    public static void joinRoom(String playerId, String name, Uri photo) {
        Room room = RealTimeMultiplayerClient.room;
        List<String> peers = Collections.singletonList(
                RealTimeMultiplayerClient.enter(room, new Player(playerId, name, photo)).getParticipantId());
        RealTimeMultiplayerClient.config.getRoomStatusUpdateCallback().onPeerJoined(room, peers);
        RealTimeMultiplayerClient.reportConnected(room, RealTimeMultiplayerClient.config, peers);
    }

    // the opponent leaves the app's current room
    public static void leaveRoom() {
        Room room = RealTimeMultiplayerClient.room;
        List<String> peers = RealTimeMultiplayerClient.others(room, room.getParticipantId(GoogleSignIn.account.getId()));
        for (Iterator<Participant> it = room.getParticipants().iterator(); it.hasNext(); ) {
            if (peers.contains(it.next().getParticipantId())) {
                it.remove();
            }
        }
        RealTimeMultiplayerClient.config.getRoomStatusUpdateCallback().onPeerLeft(room, peers);
    }

    // a message from the opponent reaches the app
    public static void deliverMessage(byte[] data) {
        RealTimeMultiplayerClient.config.getOnMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(data));
    }

    // another player, with their profile photo, invites the app's player to a room of theirs: the
    // invitation goes to the app's invitation callback or, while none is registered, waits as the
    // activation hint
    public static Invitation deliverInvitation(String playerId, String name, Uri photo) {
        Room room = new Room("room" + (++RealTimeMultiplayerClient.rooms));
        Invitation invitation = new Invitation("inv" + RealTimeMultiplayerClient.rooms,
                RealTimeMultiplayerClient.enter(room, new Player(playerId, name, photo)));
        RealTimeMultiplayerClient.invitedRooms.put(invitation.getInvitationId(), room);
        if (InvitationsClient.invitationCallback != null) {
            InvitationsClient.invitationCallback.onInvitationReceived(invitation);
        } else {
            GamesClient.activationHint = new Bundle();
            GamesClient.activationHint.putParcelable(Multiplayer.EXTRA_INVITATION, invitation);
        }
        return invitation;
    }

    // the messages the app sent since the last call, oldest first
    public static List<byte[]> takeSentMessages() {
        List<byte[]> taken = new ArrayList<byte[]>(RealTimeMultiplayerClient.sent);
        RealTimeMultiplayerClient.sent.clear();
        return taken;
    }

    // the best score a player has on a board, or null
    public static Long score(String boardId, String playerId) {
        Map<String, Long> board = LeaderboardsClient.boards.get(boardId);
        return board == null ? null : board.get(playerId);
    }

    // back to the start: signed out, no room, no invitation, no message, no score
    public static void reset() {
        GoogleSignIn.account = null;
        RealTimeMultiplayerClient.room = null;
        RealTimeMultiplayerClient.config = null;
        RealTimeMultiplayerClient.invitedRooms.clear();
        RealTimeMultiplayerClient.sent.clear();
        InvitationsClient.invitationCallback = null;
        GamesClient.activationHint = null;
        LeaderboardsClient.boards.clear();
    }
}
