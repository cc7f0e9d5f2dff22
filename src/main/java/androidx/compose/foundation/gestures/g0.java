package androidx.compose.foundation.gestures;

import com.meituan.android.mrn.utils.MrnHelper;

import kotlin.jvm.functions.Function0;

/**
 * Captures no object: each call builds a new MrnHelper, and nothing is cached.
 */
public final class g0 implements Function0<Object> {
    public final int a;

    public g0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MrnHelper();
    }
}
