/*
 * A plain holder of one APK download's settings and client; context and instance are static and
 * shared by all callers, and instance stays null until set.
 */
package app.update;

import android.content.Context;

import app.download.DownloadManagerClient;
import app.download.DownloadOptions;

public class AppDownloader {
    public static Context context;
    public static volatile AppDownloader instance;

    public String apkName;
    public String apkUrl;
    public int smallIcon;
    public DownloadOptions options;
    public String apkVersion;
    public String apkDescription;
    public String downloadPath;
    public DownloadManagerClient downloadClient;
}
