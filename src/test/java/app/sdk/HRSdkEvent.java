/*
 * A test-side script receiver; the copy-on-write list keeps call order and lets the test thread
 * read scripts added on callback threads.
 */
package app.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host app's bridge, which ReflectHelper.callAndroidJs finds as {@code <package>.HRSdkEvent}:
 * it prints and keeps each script that the SDK hands it.
 */
public class HRSdkEvent {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static void AndroidCallJs(String script) {
        System.out.println("HRSdkEvent.AndroidCallJs: " + script);
        scripts.add(script);
    }
}
