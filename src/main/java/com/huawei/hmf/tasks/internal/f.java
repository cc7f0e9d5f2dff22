package com.huawei.hmf.tasks.internal;

import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.upload.UploadCell;
import com.meituan.android.mss.upload.UploadConfig;

/**
 * The app's posted step (under the name the minified build gave it) that MSS's UploadManager runs
 * on the main thread when an upload finished: the upload's own callback gets the server's answer.
 * A cell without a callback is left alone.
 */
public final class f implements Runnable {
    public final UploadCell cell;
    public final UploadConfig response;

    public f(UploadCell cell, UploadConfig response) {
        this.cell = cell;
        this.response = response;
    }

    @Override
    public final void run() {
        TypedPair callback = cell.getCallback();
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
