/*
 * Lazily builds one process-wide Handler on the main looper, so code on any thread can post work
 * to the UI thread.
 */
package app.advert;

import android.os.Handler;
import android.os.Looper;

public class MainExecutor {
    private static volatile MainExecutor instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MainExecutor getInstance() {
        if (null == instance) {
            synchronized (MainExecutor.class) {
                // The second check inside the lock stops two racing threads from each building
                // one.
                if (null == instance) {
                    instance = new MainExecutor();
                }
            }
        }
        return instance;
    }
}
