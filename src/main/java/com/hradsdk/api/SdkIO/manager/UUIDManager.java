/*
 * Holds the guid that event records carry; AdvEventReporterTest expects nothing to be posted while
 * it is empty.
 */
package com.hradsdk.api.SdkIO.manager;

public class UUIDManager {
    // the device's guid, set by the host; empty means none
    public static String uuid = "";
}
