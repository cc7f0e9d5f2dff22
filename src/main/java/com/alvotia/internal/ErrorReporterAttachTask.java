package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

/**
 * ErrorReporter's stop step: hands a still-pending report on and finishes the stop
 * (ErrorReporter.completeAttach).
 */
public final class ErrorReporterAttachTask implements DeferredTask {
    public final ErrorReporter reporter;
    public final Function0 onDone;

    public ErrorReporterAttachTask(ErrorReporter reporter, Function0 onDone) {
        this.reporter = reporter;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        ErrorReporter.completeAttach(reporter, onDone);
    }
}
