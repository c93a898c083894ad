/*
 * Request bound to a base handle that asks the API client to remove the stored handle and then
 * completes its task with null.
 */
package unnamed;

import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class RemoveRequest extends ClientRequest<ServiceCallbacks> {
   private final ClientHandle handle;

   RemoveRequest(InvitationsClient invitationsClient, ClientHandle baseHandle, ClientHandle handle) {
      super(baseHandle);
      this.handle = handle;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Void> callback) {
      client.remove(this.handle);
      callback.setResult(null);
   }
}
