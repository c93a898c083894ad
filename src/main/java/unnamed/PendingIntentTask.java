package unnamed;

import android.content.Intent;

final class PendingIntentTask extends TaskBase<Intent> {
   PendingIntentTask(ServiceContext context) {
   }

   @Override
   protected final void execute(ApiClient client, ResultCallback<Intent> callback) {
      // Hands the intent from the client straight to the callback.
      Intent intent = client.getIntent();
      callback.setResult(intent);
   }
}
