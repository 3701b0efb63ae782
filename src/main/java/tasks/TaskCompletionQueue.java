package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The listeners waiting for a task; each one queued is told once, by the first notifyListeners
 * after it was added.
 */
final class TaskCompletionQueue<TResult> {
    private final Object lock = new Object();
    private final Queue<ListenerHolder> queue = new ArrayDeque<>();

    void add(ListenerHolder holder) {
        synchronized (this.lock) {
            this.queue.add(holder);
        }
    }

    void notifyListeners(Task<TResult> task) {
        while (true) {
            ListenerHolder holder;
            synchronized (this.lock) {
                holder = this.queue.poll();
            }
            if (holder == null) {
                return;
            }
            holder.onComplete(task);
        }
    }
}
