// Stand-in for Play services' status-to-exception helper (not served here), for the first commit's
// copied plumbing, which no job reaches.
package unnamed;

final class ErrorBuilder {
    private ErrorBuilder() {
    }

    static Exception build(ErrorCodes status) {
        return new Exception("status " + status.code);
    }
}
