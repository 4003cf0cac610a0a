package c.z.r.q;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class a_2 implements Runnable {
    public final ConstraintTrackingWorker b;
    public final ListenableFuture a;

    public a_2(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.b = worker;
        a = future;
    }

    @Override
    public void run() {
        // Holding b.f makes the check of b.g and the chosen call one atomic step.
        synchronized(this.b.f) {
            if (this.b.g) {
                this.b.b();
            } else {
                this.b.h.m(this.a);
            }

        }
    }
}
