/*
 * Adapts the CachedMessage result of a status change into a boolean ResultCallback. On success it
 * runs MessageManager.onMessageModified and then reports true. On failure it reports false through
 * onSuccess, so the caller never receives onFailure from this adapter. A null callback is
 * accepted.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.bean.CachedMessage;

public final class ModifyStatusCallback implements Callback<CachedMessage> {
    public final MessageManager processor;
    public final ResultCallback callback;

    public ModifyStatusCallback(MessageManager processor, ResultCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(CachedMessage message) {
        // The modification is applied before the caller hears true, so the caller observes the
        // updated state.
        MessageManager.onMessageModified(processor, message, false);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public final void onFailure(int code, String reason) {
        d.z("MessageProcessor::modifyMessageStatus, code = " + code + ",message = " + reason);
        if (callback != null) {
            callback.onSuccess(false);
        }
    }
}
