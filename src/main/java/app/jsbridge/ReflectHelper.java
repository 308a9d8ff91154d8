/*
 * Looks up app resource ids by name and type in the host package and calls code by class and
 * method name through reflection. invokeReflectMethod builds a fresh instance of the named class
 * and calls one of its methods; callAndroidJs passes a script string to a static bridge method in
 * the host app. Both swallow reflection failures after logging them. It also holds the file
 * provider authority that the update download sets.
 */
package app.jsbridge;

import android.content.Context;
import android.util.Log;

import com.hradsdk.api.util.HRLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHelper {
    /**
     * Written by ApkDownloadTask as the host package name plus ".hrFileProvider" once a download
     * is ready to start.
     */
    public static String fileProviderAuthority;

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists, so callers
     * should check for 0 before use.
     */
    public static int getIdResource(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    public static int getLayoutResource(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    public static int getDrawableResource(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getStyleResource(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "style", context.getPackageName());
    }

    public static int getStringResource(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    /**
     * The general form of the typed helpers above, with resType such as "id", "layout" or
     * "mipmap".
     */
    public static int getResourceIdByType(Context context, String resName, String resType) {
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    public static <T> T invokeReflectMethod(String className,
                                            String method,
                                            Class[] parameters,
                                            Object[] values) {
        try {
            // getDeclaredMethod finds only methods declared on this class itself, matched by exact
            // parameter types, and not inherited ones.
            Class<?> cls = Class.forName(className);
            Method declaredMethod = cls.getDeclaredMethod(method, parameters);
            // Needs an accessible no-argument constructor; the cast to T is unchecked, so a wrong
            // return type only fails later at the caller.
            return (T) declaredMethod.invoke(cls.newInstance(), values);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached after any of the caught reflection failures, so null means both a failed call
        // and a method that returned null.
        return null;
    }

    public static void callAndroidJs(Context context, String script) {
        Log.i("HRSdkReflectHelper", "AndroidCallJs: ");
        try {
            // The bridge class must be named after the host package, for example a package p
            // resolves to p.HRSdkEvent.
            final String event = context.getPackageName() + ".HRSdkEvent";
            // Invoked with a null receiver, so AndroidCallJs must be static; any failure,
            // including a missing class, is logged and swallowed.
            Class.forName(event)
                    .getDeclaredMethod("AndroidCallJs", String.class)
                    .invoke(null, script);
        } catch (Exception e) {
            HRLogUtil.e("AndroidCallJs :" + e.getMessage());
            e.printStackTrace();
        }
    }
}
