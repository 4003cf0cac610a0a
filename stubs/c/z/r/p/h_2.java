// Stand-in for WorkManager's serial executor (c.z.r.p.h_2 in this app), written for this project:
// runs the submitted tasks on the wrapped executor one at a time, in submission order, each
// starting only after the one before it has ended.
package c.z.r.p;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class h_2 implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private Runnable active;

    public h_2(Executor executor) {
        if (executor == null) {
            throw new NullPointerException("executor");
        }
        this.executor = executor;
    }

    @Override
    public void execute(final Runnable command) {
        if (command == null) {
            throw new NullPointerException("command");
        }
        Runnable start = null;
        synchronized (this) {
            queue.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        Runnable next;
                        synchronized (h_2.this) {
                            next = active = queue.poll();
                        }
                        hand(next);
                    }
                }
            });
            if (active == null) {
                start = active = queue.poll();
            }
        }
        hand(start);
    }

    // Called without holding the lock, so a direct executor does not run tasks under it.
    private void hand(Runnable task) {
        if (task == null) {
            return;
        }
        try {
            executor.execute(task);
        } catch (RuntimeException e) {
            // The wrapped executor refused the task: drop it; the next submission starts the rest.
            synchronized (this) {
                if (active == task) {
                    active = null;
                }
            }
            throw e;
        }
    }
}
