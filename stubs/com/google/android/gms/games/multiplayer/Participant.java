// Stand-in for Play Games services' Participant (not served here): a player in a room, with its
// participant id, status and connection.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

public final class Participant {
    public static final int STATUS_JOINED = 2;

    private final String participantId;
    private final Player player;
    private final int status;
    private final boolean connected;

    public Participant(String participantId, Player player, int status, boolean connected) {
        this.participantId = participantId;
        this.player = player;
        this.status = status;
        this.connected = connected;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnectedToRoom() {
        return connected;
    }

    public String getDisplayName() {
        return player.getDisplayName();
    }

    public Uri getIconImageUri() {
        return player.getIconImageUri();
    }

    public String getParticipantId() {
        return participantId;
    }

    public Player getPlayer() {
        return player;
    }
}
