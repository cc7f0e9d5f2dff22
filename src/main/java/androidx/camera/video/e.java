/*
 * A Runnable holding three objects and a selector. Selector 0 passes them in order, as Recorder,
 * SurfaceRequest and Timebase, to Recorder.e. Any other value delivers c and d as string arguments
 * to the target callback of a RecceInstance.DeferredCallback.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;

import com.meituan.android.recce.RecceCallback;
import com.meituan.android.recce.RecceInstance;

public final class e implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public e(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.e((Recorder) this.b, (SurfaceRequest) this.c, (Timebase) this.d);
                return;
            default:
                RecceCallback recceCallback = ((RecceInstance.DeferredCallback) this.b).target;
                // The target is read when run executes, not at construction, so if it is null by
                // then the event is silently dropped.
                if (recceCallback != null) {
                    recceCallback.onEvent((String) this.c, (String) this.d);
                    return;
                }
                return;
        }
    }
}
