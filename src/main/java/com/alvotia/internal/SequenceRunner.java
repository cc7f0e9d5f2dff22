/*
 * Walks through a list of delays one step at a time. Each advance increments index, reports the
 * index and whether it is the last to onStep, and, if more remain, schedules continuation on
 * executor after delays[index]. A set cancelled flag stops further steps, and finished is set once
 * the last step has been reported.
 */
package com.alvotia.internal;

import androidx.compose.ui.graphics.colorspace.c;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function2;

public final class SequenceRunner {
    public final EventFilter executor;

    public final List<Long> delays;

    public final Function2<Integer, Boolean, kotlin.Unit> onStep;

    public final AtomicBoolean cancelled;

    public final AtomicBoolean finished;

    public final DeferredTask continuation;

    /**
     * Starts at 0, so the first advance reports 1 and delays[0] is never read by advance. For
     * delays [100, 200, 300]: index 1 reports not-last and schedules after 200; index 2 schedules
     * after 300; index 3 reaches size 3, reports last and sets finished.
     */
    public int index;

    public SequenceRunner(
            EventFilter executor,
            List<Long> delays,
            Function2<? super Integer, ? super Boolean, kotlin.Unit> onStep) {
        this.executor = executor;
        this.delays = delays;
        this.onStep = (Function2<Integer, Boolean, kotlin.Unit>) onStep;
        this.cancelled = new AtomicBoolean(false);
        this.finished = new AtomicBoolean(false);

        this.continuation = new c(this);
    }

    public static final void advance(SequenceRunner sequenceRunner) {
        // Cancellation is checked before incrementing, so a cancelled runner keeps its index and
        // never calls onStep again.
        if (sequenceRunner.cancelled.get()) {
            return;
        }

        int nextIndex = sequenceRunner.index + 1;
        sequenceRunner.index = nextIndex;
        boolean last;
        if (nextIndex >= sequenceRunner.delays.size()) {
            last = true;
        } else {
            last = false;
        }
        sequenceRunner.onStep.invoke(sequenceRunner.index, last);
        if (!last) {

            DeferredTask task = sequenceRunner.continuation;
            if (task != null) {
                long delay =
                        ((Number) sequenceRunner.delays.get(sequenceRunner.index)).longValue();
                sequenceRunner.executor.schedule(delay, task);
            }
        } else {

            sequenceRunner.finished.compareAndSet(false, true);
        }
    }
}
