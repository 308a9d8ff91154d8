/*
 * Adapts OkHttp's Callback for POST requests with no payload to an HttpResponseListener. Failures
 * become onError with code 40004. Any response, whatever its HTTP status, hands its whole body
 * text to onSuccess. The requester argument is ignored.
 */
package app.net.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.net.listener.HttpResponseListener;

public class PostCallback implements Callback {

    public final HttpResponseListener callback;



    public PostCallback(HttpRequester requester, HttpResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(40004, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseStr = response.body().string();
        callback.onSuccess(responseStr);
    }
}
