// Stand-in for Play Games services' Room (not served here): a real-time room and the participants in it.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public final class Room {
    private final String roomId;
    private final ArrayList<Participant> participants = new ArrayList<Participant>();

    public Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    // participant id of the given player in this room, or null
    public String getParticipantId(String playerId) {
        for (Participant p : participants) {
            if (p.getPlayer().getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }
}
