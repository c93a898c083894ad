/*
 * Continuation that, after an earlier task, submits an InnerScopedTask to the multiplayer client
 * and returns the resulting task. Its handle, tag and room config stay package-visible because
 * InnerScopedTask and ResultListener read them when the dispatch resolves.
 */
package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class ScopedTaskStarter implements Continuation {
   private final RealTimeMultiplayerClient multiplayerClient;
   final ClientHandle handle;
   final String tag;
   final RoomConfig payload;

   ScopedTaskStarter(RealTimeMultiplayerClient multiplayerClient, ClientHandle handle, String tag, RoomConfig payload) {
      this.multiplayerClient = multiplayerClient;
      this.handle = handle;
      this.tag = tag;
      this.payload = payload;
   }

   @Override
   public final Object then(Task task) {
      return this.multiplayerClient.submit(new InnerScopedTask(this));
   }
}
