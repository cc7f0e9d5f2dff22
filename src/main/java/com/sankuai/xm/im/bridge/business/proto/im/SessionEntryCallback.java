/*
 * Second step of enabling or disabling a session from the bridge: once the session entry lookup
 * returns, an existing entry triggers setSessionEnabled and a missing one finishes at once.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;

import org.json.JSONObject;

public final class SessionEntryCallback extends IMClient.IMCallback<SessionEntry> {
    public final SessionId sessionId;
    public final boolean enabled;
    public final IMClient.SessionListener listener;
    public final CanvasJsBridge callback;

    public SessionEntryCallback(SessionId sessionId, boolean enabled, IMClient.SessionListener listener, CanvasJsBridge callback) {
        this.sessionId = sessionId;
        this.enabled = enabled;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onResult(SessionEntry entry) {
        if (entry != null) {
            // The binder receives this callback and the entry, which gives it access to the
            // listener and bridge stored here.
            IMClient.getInstance().setSessionEnabled(sessionId, enabled, new SessionEntryBinder(this, entry));
        } else {
            // A missing entry is not an error: the bridge receives an empty object as a normal
            // result.
            JSONObject result = new JSONObject();
            callback.reportResult(result);
        }
    }
}
