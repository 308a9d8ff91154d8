/*
 * Checks the update flow. A newer level-1 version downloads the APK, hands
 * forceUpdateCallBack('0') and sets UpdateFlags.forceUpdate; an older version, a no-version code
 * and a failed request hand their scripts and leave the flag off; and an APK name that does not
 * end in .apk starts no download.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.sdk.HRSdkEvent;

import com.hradsdk.api.common.net.OkhttpNetwork;
import com.hradsdk.api.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        HRSdkEvent.scripts.clear();
        UpdateFlags.forceUpdate = false;
        // Statics outlive a single test, so the script list, the flag and the shared downloader
        // are reset first.
        AppDownloader.instance = null;
    }

    /**
     * A ready 200 reply with the given body, so onResponse can be called with no network.
     */
    private static Response response(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/version").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, json)).build();
    }

    @Test
    public void newerVersionWithLevelOneForcesAndDownloadsTheApk() throws Exception {
        // 1.0.1 is newer than installed version 100, and level 1 marks it forced; url points back
        // at this server's /game.apk.
        server.enqueue(new MockResponse().setBody("{\"code\":\"查询成功\",\"version\":\"1.0.1\",\"url\":\""
                + server.url("/game.apk") + "\",\"text\":\"new\",\"level\":1}"));
        server.enqueue(new MockResponse().setBody("APK-BYTES"));

        OkhttpNetwork.AsyncGetRequest(server.url("/version").toString(), new UpdateCheckCallback(context, false, "game", 100));

        // Named from game and the version's digits: game + 101 + .apk.
        File apk = new File(FileUtil.getCacheDirectory(context), "game101.apk");
        // The download runs asynchronously, so this idles the main looper and waits, up to 200 ×
        // 25 ms, until the file exists.
        for (int i = 0; i < 200 && !apk.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(Collections.singletonList("cc.AnysdkMgr.forceUpdateCallBack('0')"), HRSdkEvent.scripts);
        assertTrue(UpdateFlags.forceUpdate);
    }

    @Test
    public void olderVersionAndErrorsHandTheirScripts() throws IOException {
        UpdateCheckCallback callback = new UpdateCheckCallback(context, true, "game", 100);
        // Version 0.9 and the code 无历史版本 each give checkCallBack then forceUpdateCallBack('1');
        // the failed request gives checkUpdateFailedCB.
        callback.onResponse(null, response("{\"code\":\"查询成功\",\"version\":\"0.9\"}"));
        callback.onResponse(null, response("{\"code\":\"无历史版本\"}"));
        callback.onFailure(null, new IOException("down"));

        assertEquals(Arrays.asList("cc.AnysdkMgr.checkCallBack()", "cc.AnysdkMgr.forceUpdateCallBack('1')",
                "cc.AnysdkMgr.checkCallBack()", "cc.AnysdkMgr.forceUpdateCallBack('1')",
                "cc.AnysdkMgr.checkUpdateFailedCB()"), HRSdkEvent.scripts);
        // These calls ran directly on the test thread and left nothing queued on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(UpdateFlags.forceUpdate);
    }

    @Test
    public void apkNameNotEndingInApkDownloadsNothing() {
        // With a .zip name, the task still creates the shared AppDownloader but sets neither its
        // client nor its path.
        new ApkDownloadTask(context, server.url("/game.apk").toString(), "new", "1.0.1", "game101.zip").run();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AppDownloader.instance.downloadClient);
        assertNull(AppDownloader.instance.downloadPath);
    }
}
