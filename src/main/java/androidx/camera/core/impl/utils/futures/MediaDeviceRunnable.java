/*
 * Packs up to four arguments into a Runnable; the two constructors choose the action. The
 * completer form sets opcode 0 and, when run, passes the completer, value, flag and future to
 * Futures.h. The room-engine form sets opcode 1 and passes the engine, flag, media device and
 * action callback to TUIRoomEngineImpl.A.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class MediaDeviceRunnable
implements Runnable {
    public final int opcode;
    public final Object target;
    /**
     * Holds the plain value for opcode 0 and the MediaDevice for opcode 1.
     */
    public final Object device;
    public final boolean flag;
    /**
     * Holds the ListenableFuture for opcode 0 and the ActionCallback for opcode 1.
     */
    public final Object callback;

    public MediaDeviceRunnable(CallbackToFutureAdapter.Completer completer, Object object, boolean bl, ListenableFuture future) {
        this.opcode = 0;
        this.target = completer;
        this.device = object;
        this.flag = bl;
        this.callback = future;
    }

    public MediaDeviceRunnable(TUIRoomEngineImpl tUIRoomEngineImpl, boolean bl, TUIRoomDefine.MediaDevice mediaDevice, TUIRoomDefine.ActionCallback actionCallback) {
        this.opcode = 1;
        this.target = tUIRoomEngineImpl;
        this.flag = bl;
        this.device = mediaDevice;
        this.callback = actionCallback;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                TUIRoomEngineImpl.A((TUIRoomEngineImpl)this.target, this.flag, (TUIRoomDefine.MediaDevice)this.device, (TUIRoomDefine.ActionCallback)this.callback);
                return;
            }
            case 0: {
                Futures.h((CallbackToFutureAdapter.Completer)this.target, this.device, this.flag, (ListenableFuture)this.callback);
            }
        }
    }
}
