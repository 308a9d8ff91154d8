/*
 * Static wrappers that queue a GET, an empty POST or a JSON POST on one shared OkHttpClient. Each
 * returns once the call is queued, and the Callback runs later on OkHttp's threads, not the
 * caller's.
 */
package com.hradsdk.api.common.net;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpNetwork {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void AsyncGetRequest(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public static void Post(String url, Callback callback) {
        // A null media type sends a zero-length body with no Content-Type header.
        RequestBody body = RequestBody.create(null, new byte[0]);
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    public static void PostJsonStr(String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(JSON, json);
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
