// Stand-in for Play services' OnFailureListener (not served here).
package unnamed;

public interface FailureListener {
    void onFailure(Exception exception);
}
