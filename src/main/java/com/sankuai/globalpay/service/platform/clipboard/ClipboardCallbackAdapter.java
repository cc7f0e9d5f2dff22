/*
 * Bridges the clipboard library's listener to the cashier bridge: onSuccess calls setPasteboard on
 * the success task and onFail passes the error code and exception unchanged to reportError.
 */
package com.sankuai.globalpay.service.platform.clipboard;

import com.meituan.android.clipboard.ClipboardListener;
import com.meituan.android.internationCashier.bridge.LoadErrorAction;
import com.meituan.android.internationCashier.bridge.PasteboardTask;

/**
 * Adapter that forwards clipboard callbacks to PasteboardTask / LoadErrorAction calls.
 */
public final class ClipboardCallbackAdapter implements ClipboardListener {

    public final PasteboardTask successCallback;
    public final LoadErrorAction failCallback;

    /**
     * Neither callback is checked here, so both must be non-null before the matching event fires.
     */
    public ClipboardCallbackAdapter(PasteboardTask successCallback, LoadErrorAction failCallback) {
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }

    @Override
    public final void onSuccess() {
        successCallback.setPasteboard();
    }

    @Override
    public final void onFail(int code, Exception e) {
        failCallback.reportError(code, e);
    }
}
