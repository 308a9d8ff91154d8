/*
 * Runs every SDK job once against a local server on port 9003 and prints each result: a plan fetch
 * into the shared AdvManager, a display event and an activation event, an update check that
 * downloads an APK into the cache dir, and three ReflectHelper lookups. The order matters because
 * the event reuses the fetched planId and the first advId.
 */
package app.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.advert.AdvManager;
import app.advert.event.AdvEventReporter;
import app.jsbridge.ReflectHelper;
import app.update.UpdateCheckCallback;

import com.hradsdk.api.SdkIO.manager.UUIDManager;
import com.hradsdk.api.common.net.OkhttpNetwork;
import com.hradsdk.api.util.FileUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host app against the stand-in server: start `java stubs/AdServerStandIn.java`,
 * then run `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static final String SERVER = "http://127.0.0.1:9003";

    @Test
    public void runEveryJob() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Both are static and read by the jobs, so they are set first; an empty guid would stop
        // the event posts.
        UUIDManager.uuid = "demo-guid";
        AdvManager.serverUrl = SERVER;

        AdvManager manager = AdvManager.getInstance();
        manager.new PlanFetchTask(context).run();
        // The plan is handled on another thread, so this waits up to 5 s for it.
        for (int i = 0; i < 100 && manager.planId == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("no plan: is the stand-in server running?", manager.planId);
        System.out.println("plan: planId=" + manager.planId + " advIds=" + manager.advIds
                + " playTime=" + manager.playTime + " initTimesForVideos=" + manager.initTimesForVideos
                + " loopVideos=" + manager.loopVideos + " awaken=" + manager.awaken);

        AdvEventReporter.sendEvent(context, "demo-product", manager.advIds.get(0), manager.planId, 1, "show");
        AdvEventReporter.sendActivateEvent(context);

        // Compares the reply's version with installed version 100; in UpdateTest a newer 1.0.1 is
        // saved as game101.apk, hence demo101.apk here.
        OkhttpNetwork.AsyncGetRequest(SERVER + "/version", new UpdateCheckCallback(context, true, "demo", 100));
        File apk = new File(FileUtil.getCacheDirectory(context), "demo101.apk");
        for (int i = 0; i < 200 && !apk.exists(); i++) {
            // Robolectric's main looper runs posted work only when idled, so each round idles it
            // and then waits 50 ms, for up to 200 rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("apk: " + apk + " (" + apk.length() + " bytes)");

        System.out.println("mipmap ic_launcher: " + ReflectHelper.getResourceIdByType(context, "ic_launcher", "mipmap"));
        System.out.println("id ic_launcher (0 is none): " + ReflectHelper.getIdResource(context, "ic_launcher"));
        System.out.println("String.concat: " + ReflectHelper.invokeReflectMethod("java.lang.String", "concat",
                new Class[]{String.class}, new Object[]{"hello from reflection"}));
    }
}
