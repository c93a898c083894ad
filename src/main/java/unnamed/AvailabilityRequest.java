/*
 * Check request whose execute step completes its task with true at once, without calling the API
 * client; the handle options go to CheckRequest.
 */
package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class AvailabilityRequest extends CheckRequest<ClientCallbacks> {
   AvailabilityRequest(RealTimeMultiplayerClient multiplayerClient, ClientHandle.ClientHandleOptions options) {
      super(options);
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Boolean> callback) {
      callback.setResult(true);
   }
}
