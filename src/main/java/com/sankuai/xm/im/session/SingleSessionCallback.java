/*
 * Last stage of a single-session delete: it broadcasts the deleted session to listeners and then
 * completes the caller's callback with no payload.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.session.entry.SessionEntry;

import java.util.ArrayList;

public final class SingleSessionCallback implements Callback {
    public final SessionProcessor processor;
    public final ResultCallback callback;

    public SingleSessionCallback(SessionProcessor processor, ResultCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String errorMsg) {
        // Failures pass straight through without notifying listeners.
        CallbackUtils.onFailure(callback, code, errorMsg);
    }

    @Override
    public final void onSuccess(Object t) {
        SessionEntry sessionEntry = (SessionEntry) t;
        // A null entry, as sent when no database row existed, skips the broadcast but still
        // reports success to the caller.
        if (null != sessionEntry) {
            ArrayList<SessionEntry> sessionEntries = CollectionUtils.asList(new SessionEntry[]{sessionEntry});
            SessionProcessor.notifySessionsDeleted(sessionEntries);
        }
        CallbackUtils.onSuccess(callback, null);
    }
}
