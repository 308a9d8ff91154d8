/*
 * A plain bag of download switches; every field is false or zero until set.
 */
package app.download;

public class DownloadOptions {
    public boolean showNotification;
    public int maxRetries;
    public boolean allowResume;
    public boolean silent;
    public boolean forceUpdate;
}
