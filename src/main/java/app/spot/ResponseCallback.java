/*
 * Receives an ApiResponse along with the request id that SpotApi returned when it dispatched the
 * call.
 */
package app.spot;

public interface ResponseCallback {
    abstract void onResult(ApiResponse result, int reqId);
}
