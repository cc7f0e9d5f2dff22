/*
 * A Runnable that picks one of two static calls by the selector and casts its two stored objects
 * to the types that call needs. Selector 0 goes to Recorder.c; any other value passes b and c to
 * UserActionsProvider.handleActivity.
 */
package androidx.camera.video;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.UserActionsProvider;

import java.util.concurrent.Executor;

public final class b implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;
    public final Object c;

    public b(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // The argument order is reversed here: c goes first as the Runnable and b second
                // as the Executor.
                Recorder.c((Runnable) this.c, (Executor) this.b);
                return;
            default:
                UserActionsProvider.handleActivity((UserActionsProvider) this.b, (Activity) this.c);
                return;
        }
    }
}
