package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class LoadTask implements Continuation {
   private final RealTimeMultiplayerClient host;
   private final ClientHandle handle;

   LoadTask(RealTimeMultiplayerClient host, ClientHandle handle) {
      this.host = host;
      this.handle = handle;
   }

   @Override
   public final Object then(Task task) {
      // Releases by the handle's key and returns what release returns.
      return this.host.release(this.handle.getKey());
   }
}
