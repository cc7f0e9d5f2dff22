/*
 * Receives the outcome of a clipboard read for the KSI clipboard method: success does nothing, and
 * a failure is logged with its exception while the failure code is ignored.
 */
package com.sankuai.sailor.ksi.api.common;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.clipboard.ClipboardListener;

public final class ClipboardCallback implements ClipboardListener {


    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFail(int code, Exception e) {
        TunnelLogger.logThrowableFormatted(n0.a(e, new StringBuilder("getClipboard Failed: ")), e);

    }
}
