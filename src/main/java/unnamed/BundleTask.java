/*
 * Completes its task with the Bundle that the API client returns, passing the client's value
 * through unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

final class BundleTask extends TaskBase<Bundle> {
   BundleTask(ClientOwner owner) {
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Bundle> callback) {
      callback.setResult(client.getBundle());
   }
}
