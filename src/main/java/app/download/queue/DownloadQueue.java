package app.download.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.request.DownloadJob;

/** The jobs not yet finished, by id, and the counter that orders their submission. */
public final class DownloadQueue {
    private static final DownloadQueue INSTANCE = new DownloadQueue();

    /**
     * Concurrent, because worker threads remove finished jobs while other threads read the map.
     */
    public final Map<Integer, DownloadJob> requests = new ConcurrentHashMap<>();
    /**
     * Starts at 0.
     */
    public final AtomicInteger sequence = new AtomicInteger();

    public static DownloadQueue instance() {
        return INSTANCE;
    }
}
