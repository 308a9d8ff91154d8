/*
 * Reads the IMEI and gives null when the telephony service is absent or the caller lacks
 * permission, which TelephonyManager signals with a SecurityException.
 */
package com.hradsdk.api.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }
}
