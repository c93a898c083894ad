package unnamed;

import android.os.Bundle;

final class BundleTask extends TaskBase<Bundle> {
   BundleTask(ClientOwner owner) {
   }

   @Override
   protected final void execute(ApiClient client, ResultCallback<Bundle> callback) {
      // Hands the bundle from the client straight to the callback.
      Bundle bundle = client.getBundle();
      callback.setResult(bundle);
   }
}
