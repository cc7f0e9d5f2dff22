package com.sankuai.xm.base.trace;

/**
 * Work handed to another thread by Tracing.wrap: it runs under the trace that was current when it
 * was wrapped (none when there was none), and the thread's own trace is restored after.
 */
public final class TraceRunnable implements Runnable {
    private final Runnable runnable;
    private final TraceContext context;

    TraceRunnable(Runnable runnable, TraceContext context) {
        this.runnable = runnable;
        this.context = context;
    }

    @Override
    public void run() {
        if (context == null) {
            runnable.run();
            return;
        }
        TraceContext previous = Tracing.currentContext();
        Tracing.setCurrentContext(context);
        try {
            runnable.run();
        } finally {
            Tracing.setCurrentContext(previous);
        }
    }
}
