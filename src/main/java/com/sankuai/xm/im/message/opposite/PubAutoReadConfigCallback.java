/*
 * Stores the time of the last auto-read for one public-session scene type once the auto-read
 * succeeds. Each scene type keeps its own timestamp under its own preference key. On failure the
 * stored time is left unchanged, and only the code and message go to d.l.
 */
package com.sankuai.xm.im.message.opposite;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.sp.CIPSEditor;

public final class PubAutoReadConfigCallback implements Callback<Void> {
    public final PubOppositeController controller;
    public final long lastAutoReadTime;
    public final short sceneType;

    public PubAutoReadConfigCallback(PubOppositeController pubOppositeController, short s, long j) {
        this.controller = pubOppositeController;
        this.sceneType = s;
        this.lastAutoReadTime = j;
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onSuccess(Void result) {
        // Throws NullPointerException if the controller is null; the controller is not otherwise
        // used here.
        this.controller.getClass();
        CIPSEditor editor = (CIPSEditor) ElephantSharedPreference.getPreferences().edit();
        // The scene type is appended to the key, so sceneType 3 writes
        // "opposite_config_pub_last_auto_read_time_3".
        editor.putLong("opposite_config_pub_last_auto_read_time_" + this.sceneType, this.lastAutoReadTime);
        editor.apply();
    }

    @Override // com.sankuai.xm.base.callback.Callback
    public final void onFailure(int i, String str) {
        d.l("PubOppositeController::autoReadLocalDataByConfig fail code:%d message:%s", Integer.valueOf(i), str);
    }
}
