/*
 * Check request that resets the API client and then completes with true; the result does not
 * reflect any outcome of the reset.
 */
package unnamed;

import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ResetRequest extends CheckRequest<ServiceCallbacks> {
   ResetRequest(InvitationsClient invitationsClient, ClientHandle.ClientHandleOptions options) {
      super(options);
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Boolean> callback) {
      client.reset();
      callback.setResult(true);
   }
}
