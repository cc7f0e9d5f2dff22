/*
 * Receives session broadcasts and passes the new session id, read from the new_session string
 * extra, to the manager's session handler.
 */
package com.sankuai.waimai.alita.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.waimai.alita.core.utils.AlitaLogger;

public final class SessionReceiver extends BroadcastReceiver {
    public final AlitaSDKManager manager;

    public SessionReceiver(AlitaSDKManager alitaSDKManager) {
        this.manager = alitaSDKManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            AlitaLogger.log("session_receiver | intent = null");
            return;
        }
        String stringExtra = intent.getStringExtra("new_session");
        // A null intent, or a missing or empty extra, is logged and dropped, so the handler only
        // ever receives non-empty ids.
        if (TextUtils.isEmpty(stringExtra)) {
            AlitaLogger.log("session_receiver | intent = null");
            return;
        }
        AlitaLogger.log("session_receiver | new_session | " + stringExtra);
        this.manager.sessionHandler.onNewSession(stringExtra);
    }
}
