package com.sankuai.xm.base.trace;

import com.sankuai.xm.log.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The IM SDK's traces: each thread has a current trace, and work handed to another thread through
 * wrap runs under the trace that was current when it was wrapped.
 */
public final class Tracing {
    private static final ThreadLocal<TraceContext> CURRENT = new ThreadLocal<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private Tracing() {
    }

    public static TraceContext currentContext() {
        return CURRENT.get();
    }

    /**
     * Starts a new trace on this thread and makes it current.
     */
    public static TraceContext begin() {
        TraceContext context = new TraceContext(NEXT_ID.incrementAndGet());
        CURRENT.set(context);
        return context;
    }

    /**
     * Continues the trace on this thread: it becomes current (none when context is null).
     */
    public static void begin(TraceContext context) {
        setCurrentContext(context);
    }

    public static TraceRunnable wrap(final Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        return new TraceRunnable(runnable, CURRENT.get());
    }

    static void setCurrentContext(TraceContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public static void recordError(TraceContext context, Throwable error) {
        if (context != null && error != null) {
            context.addError(error);
        }
    }

    /**
     * Ends the trace; it stops being current on this thread.
     */
    public static void end(TraceContext context) {
        if (context == null) {
            return;
        }
        context.end();
        if (CURRENT.get() == context) {
            CURRENT.remove();
        }
    }

    /**
     * Ends the trace after recording the error that ended it.
     */
    public static void endWithError(TraceContext context, Throwable error) {
        recordError(context, error);
        end(context);
    }

    /**
     * Writes the errors recorded on the trace to the IM log.
     */
    public static void flush(TraceContext context) {
        if (context == null) {
            return;
        }
        List<Throwable> errors = context.takeErrors();
        for (Throwable error : errors) {
            Logger.error("trace", error, "trace %s", context.getTraceId());
        }
    }

    /**
     * The action followed by its details, and the current trace's id when there is one.
     */
    public static String format(String action, Object... ext) {
        StringBuilder sb = new StringBuilder(action == null ? "" : action);
        if (ext != null) {
            for (Object item : ext) {
                sb.append(' ').append(item);
            }
        }
        TraceContext context = CURRENT.get();
        if (context != null) {
            sb.append(" [trace ").append(context.getTraceId()).append(']');
        }
        return sb.toString();
    }
}
