// Stand-in for Play services' OnCompleteListener (not served here).
package unnamed;

public interface CompleteListener<T> {
    void onComplete(TaskContext<T> task);
}
