package app.download.request;

import java.util.concurrent.Future;

import app.download.DownloadListener;
import app.download.DownloadStatus;
import app.download.ProgressListener;

/** One download, with its listeners and the state that the queue and the worker share. */
public final class DownloadJob {
    public final String url;
    public final String dirPath;
    public final String fileName;
    /**
     * The volatile fields are written on one thread and read on worker or main threads.
     */
    public volatile ProgressListener progressListener;
    public volatile DownloadListener callback;
    public int downloadId;
    /**
     * Starts null; the worker treats null like any state other than CANCELLED.
     */
    public volatile DownloadStatus status;
    public int sequenceNumber;
    public Future<?> future;

    public DownloadJob(DownloadJobBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    /** Stops all further deliveries to the listeners; run on the main thread, where they are delivered. */
    public void detachListeners() {
        progressListener = null;
        callback = null;
    }
}
