// Stand-in for Play Games services' RoomUpdateCallback (not served here).
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;

public interface RoomCallback {
    void onRoomCreated(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onJoinedRoom(int statusCode, Room room);

    void onRoomConnected(int statusCode, Room room);
}
