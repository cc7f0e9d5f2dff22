/*
 * Limits the exception reports of one module per fixed window: a window opens at the first report
 * after the last window has run out, and it takes up to maxCount reports. Each report accepted is
 * turned into a record with the stack trace and tags, then passed to Babel.log.
 */
package com.meituan.android.common.kitefly;

import com.meituan.android.common.babel.Babel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports caught exceptions of a module, at most maxCount within each window of windowMs.
 */
public final class CatchException {
    public final String module;
    public final int maxCount;
    public final long windowMs;
    /**
     * windowStart starts at 0, so for any windowMs below the current epoch time the first call
     * opens a window.
     */
    private long windowStart;
    private int count;

    public CatchException(String module, int maxCount, long windowMs) {
        this.module = module;
        this.maxCount = maxCount;
        this.windowMs = windowMs;
    }

    public void reportException(Throwable t, Map<String, ?> tags) {
        if (t == null) {
            return;
        }
        synchronized (this) {
            long now = System.currentTimeMillis();
            // With maxCount 3 and windowMs 60000, reports at t, t+1s and t+2s are sent, t+3s is
            // dropped, and t+60s opens a new window; a maxCount of 0 or less drops every report.
            if (now - windowStart >= windowMs) {
                windowStart = now;
                count = 0;
            }
            if (count >= maxCount) {
                return;
            }
            count++;
        }
        // The stack trace is formatted outside the lock, after the slot has been counted.
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        Map<String, Object> optional = new HashMap<>();
        if (tags != null) {
            optional.putAll(tags);
        }
        // module is put after the tags, so a tag named "module" is replaced by the module.
        optional.put("module", module);
        Babel.log(new Log.Builder(sw.toString()).tag("catch_exception").reportChannel("babel-general").optional(optional).value(1L).build());
    }
}
