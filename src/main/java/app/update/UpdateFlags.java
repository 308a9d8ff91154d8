/*
 * A process-wide flag, false by default; UpdateTest expects a newer level-1 version to set it.
 */
package app.update;

public class UpdateFlags {
    public static boolean forceUpdate;
}
