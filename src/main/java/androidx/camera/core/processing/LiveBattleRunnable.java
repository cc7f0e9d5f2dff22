/*
 * Carries four arguments for one of two calls. Opcode 0 passes a DefaultSurfaceProcessor,
 * DynamicRange, Map and completer to DefaultSurfaceProcessor.d. Any other opcode passes a
 * TUILiveBattleManagerImpl, String, List and ActionCallback to TUILiveBattleManagerImpl.g.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveBattleManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.Map;

public final class LiveBattleRunnable
implements Runnable {
    public final int opcode;
    /**
     * The four fields are untyped, and their meaning comes only from the opcode; a mismatch shows
     * up as a ClassCastException when run.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LiveBattleRunnable(Object object, Object object2, Object object3, Object object4, int n) {
        this.opcode = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                TUILiveBattleManagerImpl.g((TUILiveBattleManagerImpl)this.first, (String)this.second, (List)this.third, (TUIRoomDefine.ActionCallback)this.fourth);
                return;
            }
            case 0: 
        }
        DefaultSurfaceProcessor.d((DefaultSurfaceProcessor)this.first, (DynamicRange)this.second, (Map)this.third, (CallbackToFutureAdapter.Completer)this.fourth);
    }
}
