/*
 * Binds a SetPasteboardJsHandler to copy parameters so that setPasteboard can later pass those
 * params to handleCopySuccess.
 */
package com.meituan.android.internationCashier.bridge;

import org.json.JSONObject;

public final class PasteboardTask {
    public final SetPasteboardJsHandler handler;
    public final JSONObject params;

    public PasteboardTask(SetPasteboardJsHandler handler, JSONObject params) {
        this.handler = handler;
        this.params = params;
    }

    public final void setPasteboard() {
        this.handler.handleCopySuccess(this.params);
    }
}
