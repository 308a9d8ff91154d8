/*
 * Runnable that sends one request through OkhttpNetwork when run and reports to the listener
 * through a callback adapter. For "GET", body is the URL. For "POST", body is split into a URL and
 * an optional JSON payload, which decides between a plain post and a JSON post. Any other method
 * sends nothing, and the listener is never called.
 */
package app.net.request;

import com.hradsdk.api.common.net.OkhttpNetwork;

import app.net.listener.HttpResponseListener;

public class RequestTask implements Runnable {
    public final BaseRequester requester;
    public final String method;
    public final String body;
    public final HttpResponseListener callback;

    public RequestTask(BaseRequester requester, String method, String body, HttpResponseListener callback) {
        this.requester = requester;
        this.method = method;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The match is case-sensitive, so "get" or "post" falls through and no request is made.
        if (method.equals("GET")) {
            HttpRequester httpRequester = (HttpRequester) requester;
            OkhttpNetwork.AsyncGetRequest(body, new GetCallback(httpRequester, callback));
        } else if (method.equals("POST")) {
            // body holds the url and, optionally, a json payload joined by a separator
            String[] vars = body.split("------------------------------");
            // String.split drops trailing empty strings, so a body with no separator, or one that
            // ends right after it, gives a single element and is sent as a POST with no payload.
            if (vars.length == 1) {
                HttpRequester httpRequester = (HttpRequester) requester;
                OkhttpNetwork.Post(vars[0], new PostCallback(httpRequester, callback));
            } else {
                String url = vars[0];
                String params = vars[1];
                HttpRequester httpRequester = (HttpRequester) requester;
                if (params == null) {
                    OkhttpNetwork.Post(url, new PostCallback(httpRequester, callback));
                } else {
                    OkhttpNetwork.PostJsonStr(url, params, new PostJsonCallback(httpRequester, callback));
                }
            }
        }
    }
}
