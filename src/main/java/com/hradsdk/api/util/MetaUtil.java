/*
 * An eager singleton that reads a string from the app's manifest meta-data; it gives null when the
 * package lookup fails, no meta-data exists or the name is absent.
 */
package com.hradsdk.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaUtil {
    private static final MetaUtil instance = new MetaUtil();

    public static MetaUtil getInstance() {
        return instance;
    }

    public String getMetaStrOfApplication(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also gives null when the entry is not a string, for example a
            // number.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
