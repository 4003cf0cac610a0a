/*
 * When run, it marks its DownloadJob RUNNING, streams the HTTP body into a .temp file beside the
 * target, and renames that file into place only after the whole body is written. Progress and the
 * final result are posted through DownloadCore's main-thread executor, which reads the job's
 * listener fields at delivery time. Cancellation, seen as status CANCELLED or an interrupted
 * thread, ends the run without any result callback; the finally block then deletes the temp file
 * or removes the job from DownloadQueue.
 */
package app.download.queue;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import app.download.DownloadError;
import app.download.DownloadListener;
import app.download.DownloadStatus;
import app.download.Progress;
import app.download.ProgressListener;
import app.download.core.DownloadCore;
import app.download.request.DownloadJob;

/**
 * Streams a job's URL into a temp file in its folder and renames it when complete. Progress and
 * the result go to the job's listeners on the main thread; a cancelled job stops without either.
 */
public final class DownloadWorker implements Runnable {
    private final DownloadJob job;

    public DownloadWorker(DownloadJob job) {
        this.job = job;
    }

    /**
     * For example, "/d" and "a.mcpack" give "/d/a.mcpack.temp" where the separator is "/"; tests
     * use it to find the partial file.
     */
    public static String tempPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName + ".temp";
    }

    @Override
    public void run() {
        // A job cancelled before it starts opens no connection and returns before the try, so its
        // queue entry is left as it is.
        if (job.status == DownloadStatus.CANCELLED) {
            return;
        }
        job.status = DownloadStatus.RUNNING;
        File temp = new File(tempPath(job.dirPath, job.fileName));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(job.url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + job.url);
            }
            // This is -1 when the response gives no length, and it goes unchanged into
            // Progress.totalBytes.
            long total = connection.getContentLengthLong();
            // The mkdirs result is ignored; a folder that cannot be made shows up as the
            // FileOutputStream's IOException.
            temp.getParentFile().mkdirs();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Checked once per chunk, so a cancel takes effect after the current read
                    // returns; the return still runs the finally block.
                    if (isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    read += count;
                    // One post per chunk; reads of 8192, 8192 and 3616 bytes post 8192, 16384 and
                    // 20000.
                    deliverProgress(read, total);
                }
            }
            // A cancel after the last chunk still prevents the rename, so a cancelled job never
            // produces the target file.
            if (isCancelled()) {
                return;
            }
            File target = new File(job.dirPath, job.fileName);
            // An existing target is deleted first because File.renameTo may not overwrite; a
            // failed delete or rename becomes the IOException handled below.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            job.status = DownloadStatus.COMPLETED;
            // The listener is read on the main thread, so detachListeners run there before this
            // post executes suppresses the callback.
            mainThread().execute(() -> {
                DownloadListener callback = job.callback;
                if (callback != null) {
                    callback.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            if (isCancelled()) {
                return;
            }
            Log.w("DownloadWorker", "download failed: " + job.url, e);
            job.status = DownloadStatus.FAILED;
            // The partial file is dropped on failure.
            temp.delete();
            DownloadError error = new DownloadError(e);
            mainThread().execute(() -> {
                DownloadListener callback = job.callback;
                if (callback != null) {
                    callback.onError(error);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // A cancelled job loses its temp file but keeps its queue entry here; every other run
            // that reaches this point removes the entry, including one that was only interrupted.
            if (job.status == DownloadStatus.CANCELLED) {
                temp.delete();
            } else {
                DownloadQueue.instance().requests.remove(job.downloadId);
            }
        }
    }

    private boolean isCancelled() {
        return job.status == DownloadStatus.CANCELLED || Thread.currentThread().isInterrupted();
    }

    private void deliverProgress(long read, long total) {
        Progress progress = new Progress(read, total);
        mainThread().execute(() -> {
            ProgressListener listener = job.progressListener;
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * Requires DownloadCore.initialize to have run; before that, instance() is null.
     */
    private static Executor mainThread() {
        return DownloadCore.instance().executors.mainThreadExecutor;
    }

    /** Deletes a cancelled download's temp file. */
    public static final class TempFileRemover implements Runnable {
        private final int downloadId;
        private final String tempPath;

        public TempFileRemover(int downloadId, String tempPath) {
            this.downloadId = downloadId;
            this.tempPath = tempPath;
        }

        @Override
        public void run() {
            // delete returns false when the file is already gone, so only an actual removal is
            // logged.
            if (new File(tempPath).delete()) {
                Log.d("DownloadWorker", "removed the temp file of download " + downloadId);
            }
        }
    }
}
