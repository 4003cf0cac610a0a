package androidx.work.impl.utils.taskexecutor;

/**
 * Marker interface with no members; WorkManagerTaskExecutor is the implementation shown here.
 */
public interface TaskExecutor {

}
