// Stand-in for the app's backend, written for tests and local runs: a refused call, sent to the
// client as {"error":{"code":N,"text":"..."}}.
package backend;

final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;
    final int code;

    ApiError(int code, String text) {
        this(400, code, text);
    }

    ApiError(int status, int code, String text) {
        super(text);
        this.status = status;
        this.code = code;
    }
}
