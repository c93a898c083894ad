// Stand-in for Play services' status reporting helper (not served here), for the first commit's
// copied plumbing, which no job reaches: fails the callback with the status and its message.
package unnamed;

final class ErrorReporter {
    private ErrorReporter() {
    }

    static void report(ErrorCodes status, String message, ResultCallback callback) {
        callback.setError(new Exception("status " + status.code + ": " + message));
    }
}
