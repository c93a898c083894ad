package unnamed;

final class LoadTask implements Task {
   private final ServiceHost host;
   private final ClientHandle handle;

   LoadTask(ServiceHost host, ClientHandle handle) {
      this.host = host;
      this.handle = handle;
   }

   @Override
   public final Object execute(TaskContext context) {
      // Releases by the handle's key and returns what release returns.
      return this.host.release(this.handle.getKey());
   }
}
