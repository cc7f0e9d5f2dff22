package androidx.compose.foundation.gestures;

import com.meituan.android.mrn.utils.MrnHelper;

import kotlin.jvm.functions.Function0;

/**
 * Captures no object. Tag 0 returns DragGestureDetectorKt.d().
 */
public final class g0 implements Function0<Object> {
    public final int a;

    public g0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return DragGestureDetectorKt.d();
            default:
                // Every tag except 0 builds a new MrnHelper on each call, and nothing is cached.
                return new MrnHelper();
        }
    }
}
