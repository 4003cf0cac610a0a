package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Gives the worker's result to innerFuture or to a retry, depending on areConstraintsUnmet at run
 * time.
 */
public class DelegateFutureListener implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture innerFuture;

    public DelegateFutureListener(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        innerFuture = future;
    }

    @Override
    public void run() {
        // Holding the worker's lock makes the check of areConstraintsUnmet and the chosen call one
        // atomic step.
        synchronized(this.worker.lock) {
            // Once the constraints are unmet, the worker retries and innerFuture's result is not
            // used.
            if (this.worker.areConstraintsUnmet) {
                this.worker.setFutureRetry();
            } else {
                this.worker.future.setFuture(this.innerFuture);
            }

        }
    }
}
