// Stand-in for WorkManager's serial executor, written for this project:
// runs the submitted tasks on the wrapped executor one at a time, in submission order, each
// starting only after the one before it has ended.
package androidx.work.impl.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        Runnable start = null;
        synchronized (this) {
            queue.add(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            if (active == null) {
                start = active = queue.poll();
            }
        }
        if (start != null) {
            executor.execute(start);
        }
    }

    private void scheduleNext() {
        Runnable next;
        synchronized (this) {
            next = active = queue.poll();
        }
        if (next != null) {
            executor.execute(next);
        }
    }
}
