/*
 * Collects the outcome of one Cronet initialization and sends it as a single Babel log whose value
 * is 1 or 0.
 */
package com.meituan.cronet.report;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;

public final class CronetInitReport {

    public final String tag;
    public final HashMap params;

    public boolean initialized;

    public CronetInitReport() {
        this.initialized = false;
        this.tag = "cronet.init.result";
        this.params = new HashMap();
    }

    public final void putInitStatus(Integer value) {
        this.params.put("cronet_init_status", value);
    }

    public final void report() {
        // The value is 1 only if markInitialized ran before this call; params go along as optional
        // fields, so a status put after this call is missing from this log.
        Babel.log(new Log.Builder("").tag(this.tag).optional(this.params).value(this.initialized ? 1L : 0L).generalChannelStatus(true).build());
    }

    public final void markInitialized() {
        this.initialized = true;
        this.params.put("type", "cronet_init");
    }
}
