/*
 * Checks TaskImpl with an executor that only queues runnables and a listener that records each
 * task it is handed, so a test runs the queue itself through runPending and then counts the calls
 * and checks what they carried.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskImplTest {

    private final List<Runnable> pending = new ArrayList<>();

    /** Runs nothing until the test says so, to show the listener is told on the executor. */
    private final Executor executor = pending::add;

    /**
     * Each task handed to the listener, in order; its size is the number of times a listener was
     * told.
     */
    private final List<Task<String>> told = new ArrayList<>();

    private final OnCompleteListener<String> listener = told::add;

    /**
     * Runs the queued calls in the order they were queued, then empties the queue so a later call
     * runs only what was queued since.
     */
    private void runPending() {
        for (Runnable runnable : pending) {
            runnable.run();
        }
        pending.clear();
    }

    /** Completion tells each listener once on its executor; a listener added later is told at once. */
    @Test
    public void tellsListenersOnceOnTheirExecutor() {
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnCompleteListener(executor, listener);
        assertFalse(task.isSuccessful());
        task.setResult("done");
        // The executor has only queued the listener call, so setResult does not tell the listener
        // by itself.
        assertTrue(told.isEmpty());
        runPending();
        assertEquals(1, told.size());
        assertSame(task, told.get(0));
        assertEquals("done", told.get(0).getResult());
        assertTrue(task.isSuccessful());
        assertNull(task.getException());

        // The task is already done here, so this queues a call straight away, and running it takes
        // the count from 1 to 2.
        task.addOnCompleteListener(executor, listener);
        runPending();
        assertEquals(2, told.size());
    }

    /** A task completes once: later sets fail, later tries return false and tell no one. */
    @Test
    public void completesOnce() {
        TaskImpl<String> task = new TaskImpl<>();
        IllegalArgumentException failure = new IllegalArgumentException("lost");
        task.addOnCompleteListener(executor, listener);
        assertTrue(task.trySetException(failure));
        runPending();
        assertFalse(task.isSuccessful());
        assertSame(failure, task.getException());
        assertFalse(task.trySetResult("late"));
        assertFalse(task.trySetException(new IllegalArgumentException()));
        try {
            task.setResult("late");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            task.setException(new IllegalArgumentException());
            fail();
        } catch (IllegalStateException expected) {
        }
        // The count stays at 1 after this run, so none of the failed calls above queued a
        // notification.
        runPending();
        assertEquals(1, told.size());
        assertSame(failure, task.getException());

        TaskImpl<String> other = new TaskImpl<>();
        assertTrue(other.trySetResult("first"));
        assertEquals("first", other.getResult());
        try {
            // A completed task throws NullPointerException here, not IllegalStateException, so the
            // null check comes before the completed check.
            other.setException(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
