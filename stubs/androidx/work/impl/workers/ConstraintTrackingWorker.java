// Stand-in for WorkManager's ConstraintTrackingWorker, written for this project with only what
// c.z.r.q.a_2 uses: the lock f, the "constraints unmet" flag g, the result holder h, and b()
// (retry). The holder keeps the outcome: a retry, or the delegate worker's future handed on.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public final Object f = new Object();
    public volatile boolean g;
    public final ResultHolder h = new ResultHolder();

    /** Asks for the work to be retried later. */
    public void b() {
        h.retry = true;
    }

    public static final class ResultHolder {
        /** The delegate's future, whose outcome becomes this work's outcome. */
        public volatile ListenableFuture<?> delegate;
        public volatile boolean retry;

        /** Hands on the delegate's future. */
        public void m(ListenableFuture<?> future) {
            delegate = future;
        }
    }
}
