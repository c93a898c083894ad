// Stand-in for Play Games services' RoomConfig (not served here): the app's room callbacks and the
// invitation to accept. Who joins is played from outside through unnamed.PlayGamesServer, so
// auto-match criteria and invitees are not kept. Also holds what the first commit's ResultListener
// calls.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

import unnamed.ClientCallbacks;

/**
 * Builder gathers the room callback, message listener, status callback and invitation id, and
 * build() copies them into a config that cannot change and whose getters hand them back.
 */
public final class RoomConfig {
    private final RoomUpdateCallback roomCallback;
    private final OnRealTimeMessageReceivedListener messageListener;
    private final RoomStatusUpdateCallback statusCallback;
    private final String invitationId;

    private RoomConfig(Builder builder) {
        roomCallback = builder.roomCallback;
        messageListener = builder.messageListener;
        statusCallback = builder.statusCallback;
        invitationId = builder.invitationId;
    }

    public static Builder builder(RoomUpdateCallback roomCallback) {
        return new Builder(roomCallback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return roomCallback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return messageListener;
    }

    public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
        return statusCallback;
    }

    public String getInvitationId() {
        return invitationId;
    }

    // a result for a room (status, room id) goes to the room callback as the room left
    public ClientCallbacks getCallbacks() {
        return new ClientCallbacks() {
            @Override
            public void onResult(int status, String roomId) {
                roomCallback.onLeftRoom(status, roomId);
            }
        };
    }

    public static final class Builder {
        private final RoomUpdateCallback roomCallback;
        private OnRealTimeMessageReceivedListener messageListener;
        private RoomStatusUpdateCallback statusCallback;
        private String invitationId;

        private Builder(RoomUpdateCallback roomCallback) {
            this.roomCallback = roomCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener messageListener) {
            this.messageListener = messageListener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback statusCallback) {
            this.statusCallback = statusCallback;
            return this;
        }

        /**
         * Drops the criteria, unlike the Play Games services builder, which keeps them for
         * auto-matching.
         */
        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            return this;
        }

        /**
         * Drops the invitees, unlike the Play Games services builder, which keeps their ids for
         * the room.
         */
        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
