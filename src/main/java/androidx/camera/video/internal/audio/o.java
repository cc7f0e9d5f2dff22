/*
 * Runnable with one target object and an int kind that posts a single deferred call. Kind 0 goes
 * to a BufferedAudioStream static method, 1 hides a progress dialog, 2 gives an action callback to
 * a room engine, and any other kind passes a string to a call bridge.
 */
package androidx.camera.video.internal.audio;

import com.meituan.android.recce.views.progressdialog.RecceProgressDialog;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

public final class o implements Runnable {
    public final int a;
    public final Object b;

    public o(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int i = this.a;
        if (i == 0) {
            BufferedAudioStream.b((BufferedAudioStream) this.b);
        } else if (i == 1) {
            RecceProgressDialog.hideDialog((RecceProgressDialog) this.b);
        } else if (i == 2) {
            TUIRoomEngineImpl.r((TUIRoomDefine.ActionCallback) this.b);
        } else {
            // The String cast happens only at run time, so a target of the wrong type fails only
            // when this branch runs.
            CallBridge.z((String) this.b);
        }
    }
}
