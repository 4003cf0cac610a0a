// Stand-in for WorkManager's ConstraintTrackingWorker, written for this project with only what
// DelegateFutureListener uses: the lock, the "constraints unmet" flag, the result holder, and the
// retry. The holder keeps the outcome: a retry, or the delegate worker's future handed on.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final ResultHolder future = new ResultHolder();

    /** Asks for the work to be retried later. */
    public void setFutureRetry() {
        // Only a flag here. WorkManager's worker completes its future with a retry result.
        future.retry = true;
    }

    public static final class ResultHolder {
        /** The delegate's future, whose outcome becomes this work's outcome. */
        public volatile ListenableFuture<?> delegate;
        public volatile boolean retry;

        /** Hands on the delegate's future. */
        public void setFuture(ListenableFuture<?> future) {
            delegate = future;
        }
    }
}
