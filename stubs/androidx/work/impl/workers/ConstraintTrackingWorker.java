// Stand-in for WorkManager's ConstraintTrackingWorker, written for this project with only what
// c.z.r.q.a_2 uses: the lock f, the "constraints unmet" flag g, the result holder h, and b()
// (retry). The holder takes the first outcome: a retry, or the delegate worker's future, whose
// value or failure it records when that future completes.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public class ConstraintTrackingWorker {
    public final Object f = new Object();
    public volatile boolean g;
    public final ResultHolder h = new ResultHolder();

    /** Asks for the work to be retried later. */
    public void b() {
        h.retry();
    }

    public static final class ResultHolder {
        private ListenableFuture<?> delegate;
        private boolean retry;
        private boolean done;
        private Object value;
        private Throwable failure;

        /** Hands on the delegate's future: its outcome becomes this holder's outcome. */
        public boolean m(final ListenableFuture<?> future) {
            synchronized (this) {
                if (delegate != null || retry) {
                    return false;
                }
                delegate = future;
            }
            future.addListener(new Runnable() {
                @Override
                public void run() {
                    complete(future);
                }
            }, Runnable::run);
            return true;
        }

        synchronized boolean retry() {
            if (delegate != null || retry) {
                return false;
            }
            retry = true;
            done = true;
            notifyAll();
            return true;
        }

        private void complete(ListenableFuture<?> future) {
            Object v = null;
            Throwable t = null;
            try {
                v = future.get();
            } catch (ExecutionException e) {
                t = e.getCause() != null ? e.getCause() : e;
            } catch (Throwable e) {
                t = e;
            }
            synchronized (this) {
                value = v;
                failure = t;
                done = true;
                notifyAll();
            }
        }

        public synchronized boolean isRetry() {
            return retry;
        }

        public synchronized ListenableFuture<?> getDelegate() {
            return delegate;
        }

        public synchronized boolean isDone() {
            return done;
        }

        /** The delegate's value once done (null for a retry). */
        public synchronized Object getValue() {
            return value;
        }

        /** The delegate's failure once done, or null. */
        public synchronized Throwable getFailure() {
            return failure;
        }
    }
}
