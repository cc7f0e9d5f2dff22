/*
 * Pairs a target and an argument for one of two calls. Opcode 0 lets
 * SurfaceProcessorWithExecutor.b handle a SurfaceRequest, and any other opcode passes a
 * TUIRoomDefine.AudioQuality to TUIRoomEngineImpl.x.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class ProcessorRequestRunnable
implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public ProcessorRequestRunnable(Object object, Object object2, int n) {
        this.opcode = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                TUIRoomEngineImpl.x((TUIRoomEngineImpl)this.target, (TUIRoomDefine.AudioQuality)this.argument);
                return;
            }
            // Case 0 has no body and drops out of the switch to the call below.
            case 0: 
        }
        SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor)this.target, (SurfaceRequest)this.argument);
    }
}
