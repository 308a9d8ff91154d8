/*
 * Writes error-level messages to logcat under the single tag HRLog.
 */
package com.hradsdk.api.util;

import android.util.Log;

public class HRLogUtil {
    public static void e(String msg) {
        Log.e("HRLog", msg);
    }
}
