package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class LoadTask implements Continuation {
   private final ServiceHost host;
   private final ClientHandle handle;

   LoadTask(ServiceHost host, ClientHandle handle) {
      this.host = host;
      this.handle = handle;
   }

   @Override
   public final Object then(Task task) {
      // Releases by the handle's key and returns what release returns.
      return this.host.release(this.handle.getKey());
   }
}
