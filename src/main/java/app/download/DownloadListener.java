package app.download;

/** Result of a download, on the main thread: onDownloadComplete() when the file is complete, onError(error) when it failed. */
public interface DownloadListener {
    /**
     * Called after the temp file has been renamed to its final name.
     */
    void onDownloadComplete();

    /**
     * Called after the partial temp file has been deleted.
     */
    void onError(DownloadError error);
}
