/*
 * Stand-in for the app's backend (not part of the app): an error answer of the local replacement server.
 * The server sends it as {"error":{"code":..,"message":..}} with HTTP 200, the envelope the app's ApiResponse reads.
 */
package stubs.backend;

final class ApiError extends RuntimeException {

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
