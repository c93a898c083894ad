/*
 * Task that sends a byte array, a key and a label for a handle to the API client and completes
 * with the integer the client returns.
 */
package unnamed;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class UpdateBytesTask extends TaskBase<Integer> {
   private final ClientHandle handle;
   private final byte[] data;
   private final String key;
   private final String label;

   UpdateBytesTask(RealTimeMultiplayerClient multiplayerClient, ClientHandle handle, byte[] data, String key, String label) {
      this.handle = handle;
      this.data = data;
      this.key = key;
      this.label = label;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Integer> callback) {
      Integer result = client.updateBytes(this.handle, this.data, this.key, this.label);
      // A return of -1 counts as failure and becomes an exception built from error code 26601
      // instead of a result.
      if(result == -1) {
         callback.setException(ErrorBuilder.build(ErrorCodes.forCode(26601)));
      } else {
         callback.setResult(result);
      }
   }
}
