package com.sankuai.xm.base.trace;

import java.util.ArrayList;
import java.util.List;

/**
 * One trace: its id, the errors recorded on it, and whether it has ended.
 */
public final class TraceContext {
    private volatile long traceId;
    private final List<Throwable> errors = new ArrayList<>();
    private volatile boolean ended;

    public TraceContext(long traceId) {
        this.traceId = traceId;
    }

    public long getTraceId() {
        return traceId;
    }

    /**
     * Joins this trace to another one: from here on it carries that id.
     */
    public void bindTraceId(long traceId) {
        this.traceId = traceId;
    }

    synchronized void addError(Throwable error) {
        errors.add(error);
    }

    synchronized List<Throwable> takeErrors() {
        List<Throwable> taken = new ArrayList<>(errors);
        errors.clear();
        return taken;
    }

    void end() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }
}
