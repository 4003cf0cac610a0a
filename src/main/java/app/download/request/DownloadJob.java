package app.download.request;

import java.util.concurrent.Future;

import app.download.DownloadStatus;

/** One download, with its listeners and the state that the queue and the worker share. */
public final class DownloadJob {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public volatile a.d.e_2 progressListener;
    public volatile a.d.c_2 callback;
    public int downloadId;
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
