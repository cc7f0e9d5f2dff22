/*
 * Exercises the gate that RunningStateQueue puts on Resumable tasks. Once the queue is enabled,
 * only the head task may run and a task behind it is deferred. Removing the head resumes the
 * deferred task. A queue that was never enabled defers nobody. Resumed tasks record their names in
 * a list on the test instance.
 */
package com.meituan.android.dynamiclayout.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RunningStateQueueTest {

    /**
     * JUnit makes a new instance for each test, so this list only ever holds the resumes of one
     * test.
     */
    private final List<String> resumed = new ArrayList<>();

    private RunningStateQueue.Resumable task(final String name) {
        return new RunningStateQueue.Resumable() {
            @Override
            public void resume() {
                resumed.add(name);
            }
        };
    }

    @Test
    public void onlyTheHeadRunsAndRemovingItResumesTheNextDeferredOne() {
        RunningStateQueue queue = new RunningStateQueue();
        queue.enable();
        RunningStateQueue.Resumable first = task("first");
        RunningStateQueue.Resumable second = task("second");
        queue.enqueue(first);
        queue.enqueue(second);

        // first is the head, so deferIfBusy returns false and it may run; second sits behind it,
        // so the call returns true and second is deferred.
        assertFalse(queue.deferIfBusy(first));
        assertTrue(queue.deferIfBusy(second));
        // Removing the head is what resumes second: its name is recorded and it is no longer
        // blocked.
        queue.remove(first);

        assertEquals("[second]", resumed.toString());
        assertFalse(queue.isBlocked(second));
    }

    @Test
    public void aQueueNotEnabledNeverHoldsAnyoneBack() {
        // enable() is never called here, so even with first queued, second is neither deferred nor
        // blocked.
        RunningStateQueue queue = new RunningStateQueue();
        RunningStateQueue.Resumable first = task("first");
        RunningStateQueue.Resumable second = task("second");
        queue.enqueue(first);

        assertFalse(queue.deferIfBusy(second));
        assertFalse(queue.isBlocked(second));
    }
}
