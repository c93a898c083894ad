// Stand-in for Play Games services' RoomStatusUpdateCallback (not served here).
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.List;

public interface RoomStatusCallback {
    void onRoomConnecting(Room room);

    void onPeerInvitedToRoom(Room room, List<String> participantIds);

    void onP2PConnected(String participantId);

    void onRoomAutoMatching(Room room);

    void onPeerDeclined(Room room, List<String> participantIds);

    void onP2PDisconnected(String participantId);

    void onConnectedToRoom(Room room);

    void onPeerJoined(Room room, List<String> participantIds);

    void onDisconnectedFromRoom(Room room);

    void onPeerLeft(Room room, List<String> participantIds);

    void onPeersConnected(Room room, List<String> participantIds);

    void onPeersDisconnected(Room room, List<String> participantIds);
}
