package com.dianping.monitor.impl;

import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.upload.UploadCell;

/**
 * The app's posted step (under the name the minified build gave it) that MSS's UploadManager runs
 * on the main thread when an upload failed: the upload's own callback gets the failure. A cell
 * without a callback is left alone.
 */
public final class u implements Runnable {
    public final UploadCell cell;
    public final UploadResult result;

    public u(UploadCell cell, UploadResult result) {
        this.cell = cell;
        this.result = result;
    }

    @Override
    public final void run() {
        TypedPair callback = cell.getCallback();
        if (callback != null) {
            callback.onFailure(result);
        }
    }
}
