/*
 * Passes the outcome of an update request to SessionProcessor.notifyUpdateResult and then to the
 * caller's callback, with the stored app ids, codes and version forwarded unchanged.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.im.ResultCallback;

public final class SeqUpdateCallback implements Callback {
    public final SessionProcessor processor;
    public final short[] appIds;
    public final int[] codes;
    public final long version;
    public final ResultCallback callback;

    public SeqUpdateCallback(SessionProcessor processor, short[] appIds, int[] codes, long version, ResultCallback callback) {
        this.processor = processor;
        this.appIds = appIds;
        this.codes = codes;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String errorDetail) {
        // The failure code is forwarded as the result, whereas onSuccess reports 0. Either way,
        // the processor is notified before the caller.
        SessionProcessor.notifyUpdateResult(processor, appIds, codes, version, code);
        CallbackUtils.onFailure(callback, code, errorDetail);
    }

    @Override
    public final void onSuccess(Object v) {
        SessionProcessor.notifyUpdateResult(processor, appIds, codes, version, 0);
        // The caller's success carries no payload.
        CallbackUtils.onSuccess(callback, null);
    }
}
