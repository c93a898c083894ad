// Stand-in for Play Games services' RealTimeMultiplayerClient (not served here): one room at a time,
// in memory. Creating or joining puts the local player in it; the opponent's side is played through
// PlayGamesServer. Sent messages are kept for the opponent. Callbacks the app's own calls cause are
// posted to the main thread, as the service reports them after the call. Also holds what the first
// commit's LoadTask and ScopedTaskStarter call.
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceHost {
    private static final int NO_SUCH_INVITATION = 1;
    static Room room;
    static Payload config;
    static final Map<String, Room> invitedRooms = new HashMap<String, Room>();
    static final List<byte[]> sent = new ArrayList<byte[]>();
    static int rooms;
    private static int tokens;
    private final GoogleSignInAccount account;

    ServiceHost(GoogleSignInAccount account) {
        this.account = account;
    }

    public interface MessageSentCallback {
        void onMessageSent(int statusCode, int tokenId, String recipientId);
    }

    static Participant enter(Room room, Player player) {
        Participant participant = new Participant("p" + (room.getParticipants().size() + 1), player, Participant.STATUS_JOINED, true);
        room.getParticipants().add(participant);
        return participant;
    }

    // the others in the room, seen from the participant given
    static List<String> others(Room room, String participantId) {
        List<String> ids = new ArrayList<String>();
        for (Participant p : room.getParticipants()) {
            if (!p.getParticipantId().equals(participantId)) {
                ids.add(p.getParticipantId());
            }
        }
        return ids;
    }

    static void reportConnected(Room room, Payload config, List<String> peers) {
        config.statusCallback.onConnectedToRoom(room);
        config.statusCallback.onPeersConnected(room, peers);
        config.roomCallback.onRoomConnected(GamesCallbackStatusCodes.OK, room);
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public void create(final Payload config) {
        final Room created = new Room("room" + (++rooms));
        enter(created, PlayerClient.playerOf(account));
        room = created;
        ServiceHost.config = config;
        post(new Runnable() {
            @Override
            public void run() {
                config.roomCallback.onRoomCreated(GamesCallbackStatusCodes.OK, created);
            }
        });
    }

    public void join(final Payload config) {
        final Room joined = invitedRooms.remove(config.invitationId);
        if (joined == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    config.roomCallback.onJoinedRoom(NO_SUCH_INVITATION, null);
                }
            });
            return;
        }
        final Participant me = enter(joined, PlayerClient.playerOf(account));
        room = joined;
        ServiceHost.config = config;
        post(new Runnable() {
            @Override
            public void run() {
                config.roomCallback.onJoinedRoom(GamesCallbackStatusCodes.OK, joined);
                reportConnected(joined, config, others(joined, me.getParticipantId()));
            }
        });
    }

    public void leave(final Payload config, final String roomId) {
        room = null;
        ServiceHost.config = null;
        post(new Runnable() {
            @Override
            public void run() {
                config.roomCallback.onLeftRoom(GamesCallbackStatusCodes.OK, roomId);
            }
        });
    }

    public void declineInvitation(String invitationId) {
        invitedRooms.remove(invitationId);
    }

    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return Tasks.forResult(new Intent(PlayGamesServer.ACTION_WAITING_ROOM)
                .putExtra("room_id", room.getRoomId()).putExtra("min_participants", minParticipantsToStart));
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return Tasks.forResult(new Intent(PlayGamesServer.ACTION_SELECT_OPPONENTS)
                .putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers)
                .putExtra("allow_automatch", allowAutomatch));
    }

    public Task<Integer> sendReliableMessage(byte[] message, String roomId, final String recipientId,
            final MessageSentCallback callback) {
        if (room == null || !room.getRoomId().equals(roomId)) {
            return Tasks.forException(new IllegalStateException("not in room " + roomId));
        }
        sent.add(message);
        final int token = ++tokens;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMessageSent(GamesCallbackStatusCodes.OK, token, recipientId);
            }
        });
        return Tasks.forResult(token);
    }

    // first-commit plumbing, reached by no job: no service process runs behind this stand-in, so
    // nothing is registered under a key and a submitted task has no client to run on
    Task<Boolean> release(Object key) {
        return Tasks.forResult(false);
    }

    <T> Task<T> submit(TaskBase<T> task) {
        return Tasks.forException(new IllegalStateException("no service connection"));
    }
}
