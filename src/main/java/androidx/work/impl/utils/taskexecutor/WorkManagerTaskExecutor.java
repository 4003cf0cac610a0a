package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Sends main-thread work through mainThreadHandler and other work through backgroundExecutor,
 * whose tasks are serialized by SerialExecutor.
 */
public class WorkManagerTaskExecutor implements TaskExecutor {
    /**
     * Bound to the main looper, so the executor works the same whichever thread builds this
     * object.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    // Runs submitted tasks on the main thread
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // A post always queues the task, even when execute is called on the main thread, so it
            // never runs inline.
            mainThreadHandler.post(runnable);
        }
    };
    public final Executor backgroundExecutor;

    public WorkManagerTaskExecutor(Executor executor) {
        // The constructor argument is never kept directly; only its SerialExecutor wrapper is stored.
        this.backgroundExecutor = new SerialExecutor(executor);
    }
}
