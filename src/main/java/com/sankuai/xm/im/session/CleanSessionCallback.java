/*
 * Callback for the remote clean of sessions by message id that only reports the outcome: onSuccess
 * passes the held session list to a static helper, and onFailure passes the code, message and
 * list.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.callback.Callback;

import java.util.ArrayList;

public final class CleanSessionCallback implements Callback<Void> {
    public final ArrayList sessions;

    public CleanSessionCallback(ArrayList sessions) {
        this.sessions = sessions;
    }

    @Override
    public final void onSuccess(Void aVoid) {
        com.google.android.datatransport.runtime.dagger.internal.d.v("SessionProcessor::cleanSessionsWithMidByRemote, sessions=%s",
                sessions);
    }

    @Override
    public final void onFailure(int code, String message) {
        com.google.android.datatransport.runtime.dagger.internal.d.z("SessionProcessor::cleanSessionsWithMidByRemote, code:%s, msg:%s, sessions:%s",
                code, message, sessions);
    }
}
