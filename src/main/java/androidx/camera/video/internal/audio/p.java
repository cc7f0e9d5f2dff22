/*
 * Runnable that performs one of five actions picked by a kind code fixed at construction, casting
 * the stored target to the type that action expects; a mismatched target makes run throw
 * ClassCastException.
 */
package androidx.camera.video.internal.audio;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.sankuai.waimai.machpro.component.composite.OverlayComponent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

public final class p implements Runnable {
    public final int a;
    public final Object b;

    public p(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                BufferedAudioStream.f((BufferedAudioStream) this.b);
                return;
            // Pause is dispatched before stop, keeping the lifecycle order in which an owner
            // leaves the resumed state before the started one.
            case 1:
                ((ProcessLifecycleOwner) this.b).dispatchPauseIfNeeded$lifecycle_process_release();
                ((ProcessLifecycleOwner) this.b).dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 2:
                ((OverlayComponent) this.b).updateOverlay();
                return;
            case 3:
                TUIRoomEngineImpl.o((TUIRoomEngineImpl) this.b);
                return;
            // Any kind other than 0 to 3, negatives included, lands here, so the target must then
            // be an audio playback device value.
            default:
                CallBridge.c((TUICommonDefine.AudioPlaybackDevice) this.b);
                return;
        }
    }
}
