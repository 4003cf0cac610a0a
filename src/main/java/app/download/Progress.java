package app.download;

/** Progress of a download: bytes written so far and the total, or -1 when the server gives none. */
public final class Progress {
    public final long currentBytes;
    /**
     * For example, 8192 of -1 when the response has no Content-Length.
     */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
