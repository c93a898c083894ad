// Stand-in for Play services' OnSuccessListener (not served here).
package unnamed;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
