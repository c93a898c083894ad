package unnamed;

final class ResetRequest extends CheckRequest<ServiceCallbacks> {
   ResetRequest(ServiceContext context, ClientHandle.ClientHandleOptions options) {
      super(options);
   }

   @Override
   protected final void execute(ApiClient client, ResultCallback<Boolean> callback) {
      // Reports true once reset returns; an exception skips the result.
      client.reset();
      callback.setResult(Boolean.valueOf(true));
   }
}
