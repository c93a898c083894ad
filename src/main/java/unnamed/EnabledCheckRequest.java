/*
 * Check request that completes its task with true as soon as it runs, without consulting the API
 * client; the handle options go to CheckRequest.
 */
package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class EnabledCheckRequest extends CheckRequest<ClientCallbacks> {
   EnabledCheckRequest(RealTimeMultiplayerClient multiplayerClient, ClientHandle.ClientHandleOptions options) {
      super(options);
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Boolean> callback) {
      callback.setResult(true);
   }
}
