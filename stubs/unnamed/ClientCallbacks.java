// Stand-in for Play services' result callbacks (not served here), for the first commit's copied
// plumbing, which no job reaches: a status and a tag (Payload answers them as a room left).
package unnamed;

interface ClientCallbacks {
    void onResult(int status, String tag);
}
