/*
 * Receives either the response body text or an error code and message.
 */
package app.net.listener;

public interface HttpResponseListener {
    void onSuccess(String response);

    void onError(int code, String msg);
}
