/*
 * A Runnable that passes task to the held listener. It checks the listener and calls it under the
 * holder's lock, so a listener already set to null is skipped.
 */
package tasks;

final class TaskNotifier implements Runnable {
    private ListenerHolder listenerHolder;
    private Task task;

    TaskNotifier(ListenerHolder listenerHolder,
            Task task) {
        this.listenerHolder = listenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.listenerHolder.lock) {
            if(this.listenerHolder.listener != null) {
                this.listenerHolder.listener.onComplete(this.task);
            }
        }
    }
}
