// Stand-in for Play services' status codes (not served here), for the first commit's copied
// plumbing, which no job reaches: a status is its code.
package unnamed;

final class ErrorCodes {
    final int code;

    private ErrorCodes(int code) {
        this.code = code;
    }

    static ErrorCodes forCode(int code) {
        return new ErrorCodes(code);
    }

    // the service's raw codes are the status codes here
    static int mapCode(int rawCode) {
        return rawCode;
    }
}
