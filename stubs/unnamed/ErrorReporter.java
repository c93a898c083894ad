// Stand-in for Play services' status reporting helper (not served here), for the first commit's
// copied plumbing, which no job reaches: fails the callback with the status and its message.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ErrorReporter {
    private ErrorReporter() {
    }

    static void report(ErrorCodes status, String message, TaskCompletionSource callback) {
        callback.setException(new Exception("status " + status.code + ": " + message));
    }
}
