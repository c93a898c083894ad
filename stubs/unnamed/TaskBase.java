// Stand-in for Play services' client task base (not served here), for the first commit's copied
// plumbing, which no job reaches: a task runs against the client and reports through the callback.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskBase<T> {
    protected abstract void execute(ApiClient client, TaskCompletionSource<T> callback);
}
