package app.download;

/** Why a download failed. */
public final class DownloadError {
    /**
     * The IOException that ended the download, including the one raised for a non-2xx HTTP status.
     */
    public final Exception cause;

    public DownloadError(Exception cause) {
        this.cause = cause;
    }
}
