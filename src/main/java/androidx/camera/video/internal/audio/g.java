/*
 * Runnable holding two objects and an int kind; when run, kind 0 passes an AudioSource and a
 * future Completer to a static method, and any other kind passes login info and an action callback
 * to a static room engine method.
 */
package androidx.camera.video.internal.audio;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class g implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public g(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        int i = this.a;
        // Only 0 is tested, so every nonzero kind goes to the else branch.
        if (i == 0) {
            AudioSource.f((AudioSource) this.b, (CallbackToFutureAdapter.Completer) this.c);
        } else {
            TUIRoomEngineImpl.u((TUIRoomDefine.LoginUserInfo) this.b, (TUIRoomDefine.ActionCallback) this.c);
        }
    }
}
