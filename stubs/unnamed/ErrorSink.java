// Stand-in for Play services' error callback base (not served here), for the first commit's copied
// plumbing, which no job reaches.
package unnamed;

abstract class ErrorSink {
    public abstract void onError(int code, String message);
}
