/*
 * Checks AdvEventReporter's posts to /advertisement/addRecord on a MockWebServer. A display event
 * and an activation event must carry the expected sign and fields, and nothing may be sent without
 * a context or a guid.
 */
package app.advert.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.advert.AdvManager;

import com.hradsdk.api.SdkIO.manager.UUIDManager;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvEventReporterTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtServer() {
        AdvManager.serverUrl = "http://" + server.getHostName() + ":" + server.getPort();
        // One reply per test, enough for the single post each case expects.
        server.enqueue(new MockResponse().setBody("{\"code\":\"操作成功\"}"));
        // A non-empty guid, without which the reporter posts nothing.
        UUIDManager.uuid = "guid-1";
    }

    private JSONObject postedRecord() throws Exception {
        // takeRequest gives null once the 5 s timeout passes, so a missing post fails on the next
        // line.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /advertisement/addRecord HTTP/1.1", request.getRequestLine());
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void sendEventSignsTheSortedKeysValues() throws Exception {
        AdvEventReporter.sendEvent(context, "prod", "adv-1", "plan-1", 1, "show");

        JSONObject record = postedRecord();
        // md5 of advId, appkey, event, guid, name, planId, productId and userId's values
        assertEquals("4d5c43f2d7dd18d0bcd246f063ef0252", record.getString("sign"));
        assertEquals("guid-1", record.getString("guid"));
        assertEquals("adv-1", record.getString("advId"));
    }

    @Test
    public void sendActivateEventSignsAppKeyCodeEventAndGuid() throws Exception {
        AdvEventReporter.sendActivateEvent(context);

        JSONObject record = postedRecord();
        // Event 3 with code demo-code; nothing in this test sets that code, so it comes from the
        // app's own configuration.
        assertEquals("e239aa8644a1666d8bdf478741a2b0d9", record.getString("sign"));
        assertEquals("demo-code", record.getString("code"));
        assertEquals(3, record.getInt("event"));
    }

    @Test
    public void nothingIsPostedWithoutContextOrGuid() throws Exception {
        // A null context stops both calls, and an empty guid stops activation, before any post.
        AdvEventReporter.sendEvent(null, "prod", "adv-1", "plan-1", 1, "show");
        AdvEventReporter.sendActivateEvent(null);
        UUIDManager.uuid = "";
        AdvEventReporter.sendActivateEvent(context);

        // A 1 s wait that returns null shows that none of the three calls reached the server.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
