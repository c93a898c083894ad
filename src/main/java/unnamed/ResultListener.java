/*
 * Listener for InnerScopedTask's dispatch; both outcomes report result code 0 with the starter's
 * tag.
 */
package unnamed;

final class ResultListener implements ClientHandle.ClientHandleListener {
   private final InnerScopedTask owner;

   ResultListener(InnerScopedTask owner) {
      this.owner = owner;
   }

   @Override
   public final void onFailure() {
      this.owner.parent.payload.getCallbacks().onResult(0, this.owner.parent.tag);
   }

   /**
    * On success, the object passed in is itself the callbacks target.
    */
   @Override
   public final void onSuccess(Object listener) {
      ((ClientCallbacks)listener).onResult(0, this.owner.parent.tag);
   }
}
