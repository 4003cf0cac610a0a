package app.download.core;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Threads of the download engine: downloads, small background tasks, and the main thread for results. */
public final class DefaultExecutors {
    /**
     * At most three downloads run at once; further jobs wait in the pool's queue.
     */
    public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);
    /**
     * A single thread, so background tasks run one at a time in the order they were submitted.
     */
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public final Executor mainThreadExecutor;

    public DefaultExecutors(Context context) {
        Handler mainHandler = new Handler(context.getMainLooper());
        // The boolean that post returns is discarded.
        mainThreadExecutor = mainHandler::post;
    }
}
