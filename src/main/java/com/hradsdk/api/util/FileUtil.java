/*
 * Returns the app's external cache directory, or the internal one when getExternalCacheDir gives
 * null, for example when storage is not mounted.
 */
package com.hradsdk.api.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getCacheDirectory(Context context) {
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }
}
