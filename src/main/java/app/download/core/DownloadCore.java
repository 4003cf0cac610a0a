/*
 * Keeps one engine per process, built from the application context on the first initialize call;
 * later calls change nothing, and instance() returns null until that first call.
 */
package app.download.core;

import android.content.Context;

/** The download engine, set up once by initialize(). */
public final class DownloadCore {
    private static DownloadCore instance;

    public final DefaultExecutors executors;

    private DownloadCore(Context context) {
        executors = new DefaultExecutors(context);
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new DownloadCore(context.getApplicationContext());
        }
    }

    public static synchronized DownloadCore instance() {
        return instance;
    }
}
