/*
 * Prepares and starts an APK download on behalf of the update check. It fills download options,
 * writes the URL, file name, version, description and launcher icon onto the shared AppDownloader
 * singleton, then checks them in order. Only when all checks pass does it attach a download client
 * and post a StartDownloadTask to MainExecutor's handler. Because the singleton is shared, a later
 * task overwrites the fields an earlier one set.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;

import app.advert.MainExecutor;
import app.download.DownloadManagerClient;
import app.download.DownloadOptions;
import app.jsbridge.ReflectHelper;

import com.hradsdk.api.util.FileUtil;
import com.hradsdk.api.util.HRLogUtil;

public final class ApkDownloadTask implements Runnable {
    public ApkDownloadTask(Context context, String apkUrl, String description, String version, String apkName) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.description = description;
        this.version = version;
        this.apkName = apkName;
    }

    @Override
    public void run() {
        DownloadOptions options = new DownloadOptions();
        options.showNotification = true;
        options.maxRetries = -1;
        options.allowResume = true;
        options.silent = false;
        // Read at run time, so a level 1 reply already processed by UpdateCheckCallback makes this
        // download forced.
        options.forceUpdate = UpdateFlags.forceUpdate;

        // The static context is set before the instance check, so it changes even when an existing
        // downloader is reused.
        AppDownloader.context = context;
        // Double-checked creation of the shared downloader, the same pattern as
        // AdvManager.getInstance.
        if (AppDownloader.instance == null) {
            synchronized (AppDownloader.class) {
                if (AppDownloader.instance == null) {
                    AppDownloader.instance = new AppDownloader();
                }
            }
        }
        AppDownloader downloader = AppDownloader.instance;
        downloader.apkName = apkName;
        downloader.apkUrl = apkUrl;
        // Resolves to 0 when the host app has no mipmap named ic_launcher, which fails the icon
        // check below.
        downloader.smallIcon = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
        downloader.options = options;
        downloader.apkVersion = version;
        downloader.apkDescription = description;

        // Checks run in order and only the first failure is logged; for example an empty URL is
        // reported even when the name is wrong too.
        boolean ready = false;
        if (TextUtils.isEmpty(downloader.apkUrl)) {
            HRLogUtil.e("DownloadManager,apkUrl can not be empty!");
        } else if (TextUtils.isEmpty(downloader.apkName)) {
            HRLogUtil.e("DownloadManager,apkName can not be empty!");
        } else if (!downloader.apkName.endsWith(".apk")) {
            HRLogUtil.e("DownloadManager,apkName must endsWith .apk!");
        } else {
            // The APK is stored in the app's cache directory as FileUtil reports it.
            downloader.downloadPath = FileUtil.getCacheDirectory(AppDownloader.context).getPath();
            if (downloader.smallIcon != 0) {
                ReflectHelper.fileProviderAuthority = AppDownloader.context.getPackageName() + ".hrFileProvider";
                if (downloader.options == null) {
                    downloader.options = new DownloadOptions();
                }
                ready = true;
            } else {
                HRLogUtil.e("DownloadManager,smallIcon can not be empty!");
            }
        }
        // When any check fails, nothing is posted and no further callback is made from here.
        if (ready) {
            downloader.downloadClient = new DownloadManagerClient(AppDownloader.context);
            MainExecutor.getInstance().handler.post(new StartDownloadTask(downloader));
        }
    }

    public final Context context;
    public final String apkUrl;
    public final String description;
    public final String version;
    public final String apkName;
}
