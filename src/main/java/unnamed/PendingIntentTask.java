/*
 * Task that completes with whatever Intent the API client's getIntent call returns, including null
 * if that is what it gives.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

final class PendingIntentTask extends TaskBase<Intent> {
   PendingIntentTask(InvitationsClient invitationsClient) {
   }

   @Override
   protected final void execute(ApiClient client, TaskCompletionSource<Intent> callback) {
      callback.setResult(client.getIntent());
   }
}
