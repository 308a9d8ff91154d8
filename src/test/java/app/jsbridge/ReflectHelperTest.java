/*
 * Checks two ReflectHelper calls on the Robolectric app: a resource id looked up by name and type
 * must resolve back to app.sdk:mipmap/ic_launcher, and a reflective method call must return the
 * method's result.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReflectHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsAResourceIdByName() {
        int icon = ReflectHelper.getResourceIdByType(context, "ic_launcher", "mipmap");

        assertEquals("app.sdk:mipmap/ic_launcher", context.getResources().getResourceName(icon));
    }

    @Test
    public void invokeReflectMethodReturnsTheResultOrNull() {
        String joined = ReflectHelper.invokeReflectMethod("java.lang.String", "concat",
                new Class[]{String.class}, new Object[]{"ab"});

        assertEquals("ab", joined);
        // A class name that cannot be loaded gives null rather than an exception.
        assertNull(ReflectHelper.invokeReflectMethod("app.sdk.Missing", "run", null, null));
    }
}
