/*
 * Continuation that, once the earlier task finishes, asks the multiplayer client to release the
 * handle's key and returns that call's result as the next step.
 */
package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class LoadTask implements Continuation {
   private final RealTimeMultiplayerClient multiplayerClient;
   private final ClientHandle handle;

   LoadTask(RealTimeMultiplayerClient multiplayerClient, ClientHandle handle) {
      this.multiplayerClient = multiplayerClient;
      this.handle = handle;
   }

   @Override
   public final Object then(Task task) {
      return this.multiplayerClient.release(this.handle.getKey());
   }
}
