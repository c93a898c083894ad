// Stand-in for Play services' result callbacks (not served here), for the first commit's copied
// plumbing, which no job reaches: a status and a tag (RoomConfig answers them as a room left).
package unnamed;

public interface ClientCallbacks {
    void onResult(int status, String tag);
}
