package tasks;

import java.util.concurrent.Executor;

/**
 * A completion listener with the executor it is told on; TaskNotifier reads the listener under
 * lock.
 */
final class ListenerHolder {
    final Object lock = new Object();
    final OnCompleteListener listener;
    private final Executor executor;

    ListenerHolder(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(Task task) {
        this.executor.execute(new TaskNotifier(this, task));
    }
}
