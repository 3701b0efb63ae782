package tasks;

import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation, complete once with a result or an exception.
 */
public abstract class Task<TResult> {

    /** The listener is told on the executor once the task is complete, at once if it already is. */
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    /** The exception the task failed with, or null. */
    public abstract Exception getException();

    /** The result the task completed with, or null. */
    public abstract TResult getResult();

    public abstract boolean isSuccessful();
}
