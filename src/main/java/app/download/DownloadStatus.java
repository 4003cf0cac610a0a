package app.download;

/** States of a download job. */
public enum DownloadStatus {
    /**
     * DownloadWorker sets RUNNING, COMPLETED and FAILED, and stops when it sees CANCELLED.
     */
    QUEUED,
    RUNNING,
    COMPLETED,
    FAILED,
    CANCELLED
}
