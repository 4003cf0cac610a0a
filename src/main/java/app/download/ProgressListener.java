package app.download;

/** Listener of a download's progress; the engine calls it on the main thread. */
public interface ProgressListener {
    /**
     * Called once for each chunk written, with at most 8192 bytes per step.
     */
    void onProgress(Progress progress);
}
