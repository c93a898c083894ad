/*
 * Error sink that maps an incoming error code through ErrorCodes to an error object and reports
 * it, together with the message, to the stored task source.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ErrorForwarder extends ErrorSink {
   private final TaskCompletionSource errorCallback;

   ErrorForwarder(ErrorOrigin origin, TaskCompletionSource callback) {
      this.errorCallback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      ErrorReporter.report(ErrorCodes.forCode(ErrorCodes.mapCode(code)), message, this.errorCallback);
   }
}
