// Stand-in for Play services' Task (not served here): completes at once with its value or its
// failure and calls each listener as it is added.
package unnamed;

import android.app.Activity;

public final class TaskContext<T> {
    private final T result;
    private final Exception exception;

    private TaskContext(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    static <T> TaskContext<T> done(T result) {
        return new TaskContext<T>(result, null);
    }

    static <T> TaskContext<T> failed(Exception exception) {
        return new TaskContext<T>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public TaskContext<T> addOnSuccessListener(SuccessListener<T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    // the task is already complete, so the activity's lifetime does not matter
    public TaskContext<T> addOnSuccessListener(Activity activity, SuccessListener<T> listener) {
        return addOnSuccessListener(listener);
    }

    public TaskContext<T> addOnFailureListener(FailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public TaskContext<T> addOnCompleteListener(CompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public TaskContext<T> addOnCompleteListener(Activity activity, CompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }
}
