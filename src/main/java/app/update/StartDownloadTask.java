/*
 * A Runnable that starts downloadClient's fetch of apkUrl into downloadPath/apkName; it reads
 * those fields only when run, so they must be set first.
 */
package app.update;

import java.io.File;

public final class StartDownloadTask implements Runnable {
    public final AppDownloader downloader;

    public StartDownloadTask(AppDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.downloadClient.download(downloader.apkUrl, new File(downloader.downloadPath, downloader.apkName));
    }
}
