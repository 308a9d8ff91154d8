/*
 * Handles the reply to an app update check and reports the outcome to the host's script bridge. A
 * network failure or a body that is not JSON calls checkUpdateFailedCB; a body with no code makes
 * no call at all. Every other code first calls checkCallBack when enabled, then
 * forceUpdateCallBack with '0' when a newer version is being downloaded or '1' otherwise. A newer
 * version is handed to ApkDownloadTask through MainExecutor's handler.
 */
package app.update;

import android.content.Context;

import app.advert.MainExecutor;
import app.jsbridge.ReflectHelper;

import com.hradsdk.api.util.HRLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckCallback implements Callback {
    /**
     * currentVersionCode is compared against the server version after its dots are removed, and
     * apkNamePrefix starts the downloaded file's name.
     */
    public UpdateCheckCallback(Context context, boolean callbackEnabled, String apkNamePrefix, int currentVersionCode) {
        this.context = context;
        this.callbackEnabled = callbackEnabled;
        this.apkNamePrefix = apkNamePrefix;
        this.currentVersionCode = currentVersionCode;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HRLogUtil.e("UpdateManager,onFailure: " + e.getMessage());
        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkUpdateFailedCB()");
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read once into a string; an IOException here propagates to OkHttp instead of
        // reaching the script bridge.
        String respJsonStr = response.body().string();

        JSONObject json;
        try {
            json = new JSONObject(respJsonStr);
            // A reply without a code returns silently, so the script side receives neither
            // callback.
            if (!json.has("code")) return;
            String code = json.getString("code");

            switch (code) {
                case "无历史版本":
                    if (callbackEnabled) {
                        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
                    }
                    // '1' is sent whenever no download starts: error codes, an older or equal
                    // version, a parse failure, or an unknown code.
                    ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");

                    HRLogUtil.e("UpdateManager,onResponse: 无历史版本");
                    return;
                case "版本查询错误":
                    if (callbackEnabled) {
                        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
                    }
                    ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");

                    HRLogUtil.e("UpdateManager,onResponse: 版本查询错误");
                    return;
                case "参数错误":
                    if (callbackEnabled) {
                        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
                    }
                    ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");

                    HRLogUtil.e("UpdateManager,onResponse: 参数错误");
                    return;
                case "查询成功":
                    if (callbackEnabled) {
                        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
                    }
                    try {
                        String version = json.getString("version");
                        // Splits on a literal dot, because split takes a regular expression where
                        // a bare dot would match any character.
                        String[] versionParts = version.split("\\.");

                        StringBuilder builder = new StringBuilder();
                        for (String versionPart : versionParts) {
                            builder.append(versionPart);
                        }
                        // Digits are concatenated, so "1.2.3" becomes 123; a non-numeric part such
                        // as "1.2a" throws and is handled by the catch below.
                        int version_n = Integer.parseInt(builder.toString());
                        // With prefix "app" and version "1.2.3" the file is named "app123.apk".
                        final String apkName = apkNamePrefix + version_n + ".apk";

                        // A strictly greater number is needed, so an equal version counts as up to
                        // date and reports '1'.
                        if (version_n > currentVersionCode) {
                            ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('0')");

                            // 更新新版本
                            final String apkUrl = json.optString("url");
                            // optString above gives an empty URL when "url" is missing, which
                            // ApkDownloadTask then logs and stops on.
                            final String description = json.has("text") ? json.getString("text") : "有新版本更新啦~";
                            // Only level 1 sets the flag; nothing here resets it to false, so it
                            // stays set for later downloads in the process.
                            if (json.has("level")) {
                                int level = json.getInt("level");
                                if (level == 1) {
                                    UpdateFlags.forceUpdate = true;
                                }
                            }
                            // The download task runs on MainExecutor's handler, not on OkHttp's
                            // callback thread.
                            MainExecutor.getInstance().handler.post(new ApkDownloadTask(context, apkUrl, description, version, apkName));
                        } else {
                            ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
                        }
                    } catch (Exception ex) {
                        // Any failure inside the success branch still reports '1', after
                        // checkCallBack may already have been sent.
                        ex.printStackTrace();
                        HRLogUtil.e("UpdateManager,查询成功: " + ex.getMessage());
                        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
                    }
                    return;
                // Unlisted codes get the same callbacks as the error codes, without a log line.
                default:
                    if (callbackEnabled) {
                        ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
                    }
                    ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Raised when the body is not a JSON object or code is not readable as a string, and
            // reported like a network failure.
            ReflectHelper.callAndroidJs(context, "cc.AnysdkMgr.checkUpdateFailedCB()");
        }
    }

    public final Context context;
    public final boolean callbackEnabled;
    public final String apkNamePrefix;
    public final int currentVersionCode;
}
