package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sets the target payload through the client, then completes with a null result once setPayload
 * returns.
 */
final class SetPayloadRequest extends ClientRequest<ClientCallbacks> {
   private final ClientHandle handle;
   private final Payload target;

   SetPayloadRequest(ServiceHost host, ClientHandle baseHandle, ClientHandle handle, Payload target) {
      super(baseHandle);
      this.handle = handle;
      this.target = target;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Void> callback) {
      client.setPayload(this.handle, this.handle, this.handle, this.target);
      callback.setResult((Void)null);
   }
}
