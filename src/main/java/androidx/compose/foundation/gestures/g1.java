package androidx.compose.foundation.gestures;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

/**
 * The argument is unboxed before use, so tag 0 needs a Float and other tags need an Integer.
 */
public final class g1 implements Function1 {
    public final int a;
    public final State b;

    public g1(State state, int i) {
        this.a = i;
        this.b = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return DraggableKt.a(b, ((Float) obj).floatValue());
            default:
                // For these tags, b must be a SnapshotMutableIntStateImpl.
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) b, ((Integer) obj).intValue());
        }
    }
}
