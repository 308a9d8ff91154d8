/*
 * Checks AdvManager's plan handling in two ways: reply strings fed straight to loadAdvPlan, and a
 * PlanFetchTask that posts to a MockWebServer. Each test cancels manager.timer before asserting,
 * and the fetch test polls because the reply is handled on another thread.
 */
package app.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hradsdk.api.listener.hrsdkListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {
    /**
     * A complete plan whose values trace into the fields checked below: _id plan-1 becomes planId,
     * and playTime is 30, initTimesForVideos 2, loopVideos true and awaken false.
     */
    static final String PLAN = "{\"code\":\"操作成功\",\"data\":{\"advIds\":[\"a1\",\"a2\"],\"open\":true,"
            + "\"initTimesForVideos\":2,\"loopVideos\":true,\"playTime\":30,\"_id\":\"plan-1\",\"duration\":60,"
            + "\"productId\":\"prod\",\"updatedAt\":\"2026-12-01\",\"awaken\":false}}";

    @Rule
    public MockWebServer server = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadAdvPlanSetsThePlanOrReportsItsCode() {
        AdvManager manager = new AdvManager();
        final List<String> results = new ArrayList<>();
        hrsdkListener listener = new hrsdkListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFail(String msg) {
                results.add(msg);
            }
        };
        // Six replies in order: a full plan; the code 参数错误, passed through unchanged; an unknown
        // code, prefixed with unknown; then empty, codeless and non-JSON bodies, which all report
        // unknown,null.
        manager.loadAdvPlan(context, PLAN, listener);
        manager.loadAdvPlan(context, "{\"code\":\"参数错误\"}", listener);
        manager.loadAdvPlan(context, "{\"code\":\"busy\"}", listener);
        manager.loadAdvPlan(context, "", listener);
        manager.loadAdvPlan(context, "{}", listener);
        manager.loadAdvPlan(context, "<html>502 Bad Gateway</html>", listener);
        // Stops the manager's timer so that nothing scheduled on it outlives the test.
        manager.timer.cancel();

        assertEquals(Arrays.asList("ok", "参数错误", "unknown,busy", "unknown,null", "unknown,null", "unknown,null"),
                results);
        // The fields still hold the first plan's values, so none of the five failing replies
        // overwrote them.
        assertEquals(Arrays.asList("a1", "a2"), manager.advIds);
        assertEquals("plan-1", manager.planId);
        assertEquals(30, manager.playTime);
        assertEquals(2, manager.initTimesForVideos);
        assertTrue(manager.loopVideos);
        assertFalse(manager.awaken);
    }

    @Test
    public void planFetchTaskLoadsThePostedPlan() throws Exception {
        server.enqueue(new MockResponse().setBody(PLAN));
        // serverUrl is static, so every AdvManager now targets the mock server.
        AdvManager.serverUrl = "http://" + server.getHostName() + ":" + server.getPort();
        AdvManager manager = new AdvManager();

        manager.new PlanFetchTask(context).run();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /advertisement/getPlan HTTP/1.1", request.getRequestLine());
        // Waits up to 100 × 50 ms, or 5 s, for the reply to set planId.
        for (int i = 0; i < 100 && manager.planId == null; i++) {
            Thread.sleep(50);
        }
        manager.timer.cancel();
        assertEquals("plan-1", manager.planId);
    }
}
