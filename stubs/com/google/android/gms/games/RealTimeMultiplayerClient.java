// Stand-in for Play Games services' RealTimeMultiplayerClient (not served here): one room at a
// time, in memory. Creating or joining puts the local player in it; the opponent's side is played
// through unnamed.PlayGamesServer. Sent messages are kept for the opponent. Callbacks the app's own
// calls cause are posted to the main thread, as the service reports them after the call. Also
// holds what the first commit's LoadTask and ScopedTaskStarter call.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PlayGamesServer;
import unnamed.TaskBase;

public final class RealTimeMultiplayerClient {
    private static final int NO_SUCH_INVITATION = 1;
    // public, with the helpers below, for unnamed.PlayGamesServer, which plays the opponent
    public static Room room;
    public static RoomConfig config;
    public static final Map<String, Room> invitedRooms = new HashMap<String, Room>();
    public static final List<byte[]> sent = new ArrayList<byte[]>();
    public static int rooms;
    private static int tokens;
    private final GoogleSignInAccount account;

    RealTimeMultiplayerClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    public static Participant enter(Room room, Player player) {
        // Ids run p1, p2 in entry order, and every entrant is joined and connected at once, unlike
        // the service's opaque ids and statuses that change as peers connect.
        Participant participant = new Participant("p" + (room.getParticipants().size() + 1), player, Participant.STATUS_JOINED, true);
        room.getParticipants().add(participant);
        return participant;
    }

    // the others in the room, seen from the participant given
    public static List<String> others(Room room, String participantId) {
        List<String> ids = new ArrayList<String>();
        for (Participant p : room.getParticipants()) {
            if (!p.getParticipantId().equals(participantId)) {
                ids.add(p.getParticipantId());
            }
        }
        return ids;
    }

    public static void reportConnected(Room room, RoomConfig config, List<String> peers) {
        config.getRoomStatusUpdateCallback().onConnectedToRoom(room);
        config.getRoomStatusUpdateCallback().onPeersConnected(room, peers);
        config.getRoomUpdateCallback().onRoomConnected(GamesCallbackStatusCodes.OK, room);
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public Task<Void> create(final RoomConfig config) {
        // Room ids run room1, room2 by creation count, whereas the service gives opaque room ids.
        final Room created = new Room("room" + (++rooms));
        enter(created, PlayersClient.playerOf(account));
        room = created;
        RealTimeMultiplayerClient.config = config;
        post(new Runnable() {
            @Override
            public void run() {
                config.getRoomUpdateCallback().onRoomCreated(GamesCallbackStatusCodes.OK, created);
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> join(final RoomConfig config) {
        final Room joined = invitedRooms.remove(config.getInvitationId());
        if (joined == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    config.getRoomUpdateCallback().onJoinedRoom(NO_SUCH_INVITATION, null);
                }
            });
            return Tasks.forResult(null);
        }
        final Participant me = enter(joined, PlayersClient.playerOf(account));
        room = joined;
        RealTimeMultiplayerClient.config = config;
        // After a join, the room is reported connected to all the others at once, whereas the
        // service reports each peer as it actually connects.
        post(new Runnable() {
            @Override
            public void run() {
                config.getRoomUpdateCallback().onJoinedRoom(GamesCallbackStatusCodes.OK, joined);
                reportConnected(joined, config, others(joined, me.getParticipantId()));
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> leave(final RoomConfig config, final String roomId) {
        // Clears whatever room is current, whatever roomId is given, and the leave is always
        // reported as OK.
        room = null;
        RealTimeMultiplayerClient.config = null;
        post(new Runnable() {
            @Override
            public void run() {
                config.getRoomUpdateCallback().onLeftRoom(GamesCallbackStatusCodes.OK, roomId);
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> declineInvitation(String invitationId) {
        invitedRooms.remove(invitationId);
        return Tasks.forResult(null);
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

    public Task<Integer> sendReliableMessage(byte[] message, String roomId, final String recipientParticipantId,
            final ReliableMessageSentCallback callback) {
        if (room == null || !room.getRoomId().equals(roomId)) {
            return Tasks.forException(new IllegalStateException("not in room " + roomId));
        }
        // The message is only stored for the opponent's side, and its send always reports OK,
        // whereas the service reports a failure status when delivery fails.
        sent.add(message);
        final int token = ++tokens;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRealTimeMessageSent(GamesCallbackStatusCodes.OK, token, recipientParticipantId);
            }
        });
        return Tasks.forResult(token);
    }

    // first-commit plumbing, reached by no job: no service process runs behind this stand-in, so
    // nothing is registered under a key and a submitted task has no client to run on
    public Task<Boolean> release(Object key) {
        return Tasks.forResult(false);
    }

    public <T> Task<T> submit(TaskBase<T> task) {
        return Tasks.forException(new IllegalStateException("no service connection"));
    }
}
