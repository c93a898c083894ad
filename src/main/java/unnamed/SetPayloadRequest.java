/*
 * Request bound to a base handle that, when run, asks the API client to set a payload for the
 * stored handle and room config, then completes its task with null.
 */
package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SetPayloadRequest extends ClientRequest<ClientCallbacks> {
   private final ClientHandle handle;
   private final RoomConfig target;

   SetPayloadRequest(RealTimeMultiplayerClient multiplayerClient, ClientHandle baseHandle, ClientHandle handle, RoomConfig target) {
      super(baseHandle);
      this.handle = handle;
      this.target = target;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Void> callback) {
      // The stored handle fills the first three arguments; the task completes only after this call
      // returns.
      client.setPayload(this.handle, this.handle, this.handle, this.target);
      callback.setResult(null);
   }
}
