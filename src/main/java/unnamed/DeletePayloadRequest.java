package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Deletes the target payload through the client, then completes with a null result. An exception
 * from the client skips that step.
 */
final class DeletePayloadRequest extends ClientRequest<ClientCallbacks> {
   private final ClientHandle handle;
   private final Payload target;

   DeletePayloadRequest(ServiceHost host, ClientHandle baseHandle, ClientHandle handle, Payload target) {
      super(baseHandle);
      this.handle = handle;
      this.target = target;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Void> callback) {
      client.deletePayload(this.handle, this.handle, this.handle, this.target);
      callback.setResult((Void)null);
   }
}
