package androidx.compose.foundation.gestures;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tag 0 is a remembered draggable state's drag step: it hands the Float delta to the latest
 * onDelta that b holds. Other tags are an int state's setter: b takes the Integer.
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
                ((Function1) b.getValue()).invoke(obj);
                return Unit.INSTANCE;
            default:
                // For these tags, b must be a SnapshotMutableIntStateImpl.
                ((SnapshotMutableIntStateImpl) b).setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
