package c.z.r.p.m;

import android.os.Handler;
import android.os.Looper;

import c.z.r.p.h_2;

import java.util.concurrent.Executor;

public class b_2 implements a_2 {
    public final Handler b = new Handler(Looper.getMainLooper());
    // Runs submitted tasks on the main thread
    public final Executor c = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            Handler handler = b_2.this.b;
            handler.post(runnable);
        }
    };
    public final Executor a;

    public b_2(Executor executor) {
        // The constructor argument is never kept directly; only its h_2 wrapper is stored in a.
        this.a = new h_2(executor);
    }
}
