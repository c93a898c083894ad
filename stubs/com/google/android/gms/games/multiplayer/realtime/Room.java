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

    // room id
    public String b() {
        return roomId;
    }

    // participants
    public ArrayList<Participant> i() {
        return participants;
    }

    // participant id of the given player in this room, or null
    public String a_(String playerId) {
        for (Participant p : participants) {
            if (p.j().b().equals(playerId)) {
                return p.i();
            }
        }
        return null;
    }
}
