/*
 * Loads a properties file from the app's class path and returns its identifier entry, or null when
 * the file is absent, unreadable or lacks that key.
 */
package com.hradsdk.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MetaInfUtil {
    // the file the host app ships in its APK, with the line identifier=<code>
    public static final String FILE = "META-INF/hrsdk.properties";

    public static String GetIdentifierFromProperties(Context context) {
        // getResourceAsStream gives null for a missing resource instead of throwing, hence the
        // check.
        try (InputStream in = context.getClassLoader().getResourceAsStream(FILE)) {
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty("identifier");
        } catch (IOException e) {
            return null;
        }
    }
}
