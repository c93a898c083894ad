// Stand-in for Play Games services' RoomConfig (not served here): the app's room callbacks and the
// invitation to accept. Who joins is played from outside through PlayGamesServer, so auto-match
// criteria and invitees are not kept. Also holds what the first commit's ResultListener calls.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class Payload {
    final RoomCallback roomCallback;
    final RealTimeCallback messageCallback;
    final RoomStatusCallback statusCallback;
    final String invitationId;

    private Payload(Builder builder) {
        roomCallback = builder.roomCallback;
        messageCallback = builder.messageCallback;
        statusCallback = builder.statusCallback;
        invitationId = builder.invitationId;
    }

    public static Builder builder(RoomCallback roomCallback) {
        return new Builder(roomCallback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    // a result for a room (status, room id) goes to the room callback as the room left
    ClientCallbacks getCallbacks() {
        return new ClientCallbacks() {
            @Override
            public void onResult(int status, String roomId) {
                roomCallback.onLeftRoom(status, roomId);
            }
        };
    }

    public static final class Builder {
        private final RoomCallback roomCallback;
        private RealTimeCallback messageCallback;
        private RoomStatusCallback statusCallback;
        private String invitationId;

        private Builder(RoomCallback roomCallback) {
            this.roomCallback = roomCallback;
        }

        public Builder setMessageReceivedCallback(RealTimeCallback messageCallback) {
            this.messageCallback = messageCallback;
            return this;
        }

        public Builder setRoomStatusCallback(RoomStatusCallback statusCallback) {
            this.statusCallback = statusCallback;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public Payload build() {
            return new Payload(this);
        }
    }
}
