package androidx.camera.core;

import com.alvotia.internal.DeferredTask;
import com.alvotia.internal.ResultLoader;

import kotlin.jvm.functions.Function1;

/**
 * A step that the minified build put under this CameraX name: a ResultLoader's answer for a
 * source that is not cached yet, which fails the load as disabled (ResultLoader.disabled).
 */
public final class p0 implements DeferredTask {
    public final Object target;
    public final Object param;
    public final int kind;

    public p0(Object target, Object param, int kind) {
        this.target = target;
        this.param = param;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ResultLoader.disabled((Function1) this.target, (ResultLoader) this.param);
    }
}
