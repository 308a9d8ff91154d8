/*
 * Runs RequestTask with an HttpRequester against a MockWebServer and records what reaches the
 * listener: the body on success, only the code on failure. The method plus a target string choose
 * GET, empty POST or JSON POST, and each result is awaited for up to 5 s.
 */
package app.net.request;

import static org.junit.Assert.assertEquals;

import app.net.listener.HttpResponseListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    /**
     * Marks where a JSON post's target splits into URL and body; for example, url + SEPARATOR +
     * {"a":1} posts {"a":1} to /json.
     */
    static final String SEPARATOR = "------------------------------";

    @Rule
    public MockWebServer server = new MockWebServer();

    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    private final HttpResponseListener listener = new HttpResponseListener() {
        @Override
        public void onSuccess(String response) {
            results.add(response);
        }

        @Override
        public void onError(int code, String msg) {
            // Records only the code, so failures compare as plain strings such as 40003.
            results.add(String.valueOf(code));
        }
    };

    private String request(String method, String body) throws InterruptedException {
        new RequestTask(new HttpRequester(), method, body, listener).run();
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void getPostAndJsonPostReachServerAndListener() throws Exception {
        server.enqueue(new MockResponse().setBody("got"));
        server.enqueue(new MockResponse().setBody("posted"));
        server.enqueue(new MockResponse().setBody("json"));

        assertEquals("got", request("GET", server.url("/get").toString()));
        assertEquals("posted", request("POST", server.url("/post").toString()));
        assertEquals("json", request("POST", server.url("/json") + SEPARATOR + "{\"a\":1}"));

        // Requests arrive in the order they were sent: GET /get, an empty POST, then the JSON body
        // with its media type.
        assertEquals("GET /get HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(0, server.takeRequest().getBodySize());
        RecordedRequest json = server.takeRequest();
        assertEquals("{\"a\":1}", json.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"));
    }

    @Test
    public void failedCallsGiveTheirErrorCodes() throws Exception {
        String url = server.url("/gone").toString();
        // With the server shut down, every call fails to connect and must reach onError.
        server.shutdown();

        // A failed GET gives 40003; any failed POST, JSON or not, gives 40004.
        assertEquals("40003", request("GET", url));
        assertEquals("40004", request("POST", url));
        assertEquals("40004", request("POST", url + SEPARATOR + "{}"));
    }
}
