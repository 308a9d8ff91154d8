/*
 * Fetches a URL on OkHttp's background threads and streams the body to disk. download returns at
 * once, and the caller never hears of success or failure: failures are only logged, and success
 * shows only as the file existing.
 */
package app.download;

import android.content.Context;

import com.hradsdk.api.common.net.OkhttpNetwork;
import com.hradsdk.api.util.HRLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadManagerClient {
    public final Context context;

    public DownloadManagerClient(Context context) {
        this.context = context;
    }

    /**
     * Fetches url into file; the file appears only once the whole body is written.
     */
    public void download(String url, final File file) {
        OkhttpNetwork.AsyncGetRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HRLogUtil.e("DownloadManager,onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is logged and closed to release its connection.
                if (!response.isSuccessful()) {
                    HRLogUtil.e("DownloadManager,http " + response.code());
                    response.close();
                    return;
                }
                // Writing into a sibling file with a .part suffix keeps the target path absent
                // until every byte is in; for example, game101.apk is filled as game101.apk.part
                // first.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // renameTo signals failure by returning false rather than throwing, so the result
                // is checked; on false the bytes remain only under the .part name.
                if (!part.renameTo(file)) {
                    HRLogUtil.e("DownloadManager,can not write " + file);
                }
            }
        });
    }
}
