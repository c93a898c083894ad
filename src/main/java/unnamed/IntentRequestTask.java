/*
 * Task that asks the API client for an Intent built from a request code, an item id and a refresh
 * flag, then completes with that Intent.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class IntentRequestTask extends TaskBase<Intent> {
   /**
    * These three fields are passed to createIntent in constructor order.
    */
   private final int requestCode;
   private final int itemId;
   private final boolean forceRefresh;

   IntentRequestTask(RealTimeMultiplayerClient multiplayerClient, int requestCode, int itemId, boolean forceRefresh) {
      this.requestCode = requestCode;
      this.itemId = itemId;
      this.forceRefresh = forceRefresh;
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Intent> callback) {
      callback.setResult(client.createIntent(this.requestCode, this.itemId, this.forceRefresh));
   }
}
