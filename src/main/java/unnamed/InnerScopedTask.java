/*
 * Task run for ScopedTaskStarter: it dispatches a ResultListener through the starter's handle and
 * then completes with null, without waiting for the listener.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

final class InnerScopedTask extends TaskBase<Void> {
   final ScopedTaskStarter parent;

   InnerScopedTask(ScopedTaskStarter parent) {
      this.parent = parent;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Void> callback) {
      this.parent.handle.dispatch(new ResultListener(this));
      callback.setResult(null);
   }
}
