/*
 * A Task that completes once, with either a result or an exception, and notifies listeners through
 * a TaskCompletionQueue. lock guards complete, exception and result. The setters change them
 * inside the lock and call notifyListeners only after releasing it, so listener code never runs
 * while lock is held. The set methods go through checkNotComplete, while the trySet methods return
 * false and keep the first outcome.
 */
package tasks;

import com.google.android.gms.common.internal.b0;

import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private final TaskCompletionQueue<TResult> completionQueue = new TaskCompletionQueue<>();
    private boolean complete;
    private Exception exception;
    private TResult result;

    private final void checkNotComplete() {
        b0.b(!this.complete, "Task is already complete");
    }

    /**
     * Reads complete under lock but notifies outside it, so a listener added after completion is
     * delivered at once without waiting for another setter.
     */
    private final void notifyIfComplete() {
        synchronized (this.lock) {
            if(!this.complete) {
                return;
            }
        }

        this.completionQueue.notifyListeners(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor,
            OnCompleteListener<TResult> onCompleteListener) {
        // Adding before checking means a completion racing with this call is not missed: either
        // the setter's notify runs after the add, or this check sees complete.
        this.completionQueue.add(new ListenerHolder(executor, onCompleteListener));
        this.notifyIfComplete();
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /**
     * Returns null both before completion and after an exception; isSuccessful tells the two cases
     * apart.
     */
    @Override
    public final TResult getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    public final void setException(Exception exception) {
        b0.a(exception, "Exception must not be null");
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        this.completionQueue.notifyListeners(this);
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = result;
        }

        this.completionQueue.notifyListeners(this);
    }

    /**
     * A task completed by setResult(null) still counts as successful; one not yet complete does
     * not.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && this.exception == null;
        }
    }

    /**
     * Returns false and keeps the existing outcome when the task is already complete; e.g. a
     * trySetException after setResult leaves the result in place.
     */
    public final boolean trySetException(Exception exception) {
        b0.a(exception, "Exception must not be null");
        synchronized (this.lock) {
            if(this.complete) {
                return false;
            } else {
                this.complete = true;
                this.exception = exception;
            }
        }

        this.completionQueue.notifyListeners(this);
        return true;
    }

    public final boolean trySetResult(TResult result) {
        synchronized (this.lock) {
            if(this.complete) {
                return false;
            } else {
                this.complete = true;
                this.result = result;
            }
        }

        this.completionQueue.notifyListeners(this);
        return true;
    }
}
