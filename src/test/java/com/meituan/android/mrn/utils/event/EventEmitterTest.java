/*
 * Checks how the emitter delivers one named event to three kinds of listener. A
 * ThreadBoundListener is called on the emitting thread before emit returns. A plain listener is
 * called on another thread. A ScopedReceiver with no scopes gets nothing. The handler records the
 * thread name of each delivery and opens a latch, so the test can wait for the delivery that runs
 * on the other thread.
 */
package com.meituan.android.mrn.utils.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvtunnelkit.utils.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventEmitterTest {

    static class Recorder {
        /**
         * Copy-on-write because a delivery may add to the list from another thread while the test
         * thread reads it.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        /**
         * A count of one, so the first delivery releases anyone waiting.
         */
        final CountDownLatch latch = new CountDownLatch(1);
    }

    static class BoundRecorder extends Recorder implements ThreadBoundListener {
    }

    static class ScopedRecorder extends Recorder implements ScopedReceiver {
        @Override
        public Collection<EventHandler> getScopes() {
            return Collections.emptyList();
        }
    }

    static class RecordingHandler implements EventHandler<Recorder, Object> {
        @Override
        public void onEvent(Object listener, NetUtils tolerance) {
            Recorder recorder = (Recorder) listener;
            // The thread name is what lets the test tell inline delivery apart from delivery on
            // another thread.
            recorder.received.add(Thread.currentThread().getName());
            recorder.latch.countDown();
        }

        @Override
        public String getEventName() {
            return "pageShown";
        }
    }

    @Test
    public void boundListenersGetTheEventInlinePlainOnesThroughThePoolAndOutOfScopeOnesNone() throws Exception {
        EventEmitter emitter = new EventEmitter();
        BoundRecorder bound = new BoundRecorder();
        Recorder plain = new Recorder();
        ScopedRecorder scoped = new ScopedRecorder();
        emitter.register(bound, "pageShown");
        emitter.register(plain, "pageShown");
        emitter.register(scoped, "pageShown");

        // The handler's event name pageShown is the one all three listeners registered for.
        emitter.emit(null, new RecordingHandler(), null);

        // Read at once with no wait, so the bound listener's delivery must already have finished
        // inside emit.
        assertEquals(Collections.singletonList(Thread.currentThread().getName()), bound.received);
        // Waits up to 5 seconds for the delivery on the other thread before its thread name is
        // read.
        assertTrue(plain.latch.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread().getName(), plain.received.get(0));
        assertTrue(scoped.received.isEmpty());
        emitter.close();
    }

    /**
     * Forbids inline delivery for every listener, which clashes with a thread-bound listener that
     * has to be called inline.
     */
    static class InlineForbiddingHandler extends RecordingHandler implements SyncFilter {
        @Override
        public boolean canReceiveSync(Object listener) {
            return false;
        }
    }

    /**
     * emit is expected to throw for the bound listener instead of delivering it some other way.
     */
    @Test(expected = RuntimeException.class)
    public void aHandlerThatForbidsInlineDeliveryFailsForABoundListener() {
        EventEmitter emitter = new EventEmitter();
        emitter.register(new BoundRecorder(), "pageShown");

        emitter.emit(null, new InlineForbiddingHandler(), null);
    }
}
