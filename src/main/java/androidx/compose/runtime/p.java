package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class p implements Function1 {
    public final ControlledComposition a;
    public final MutableScatterSet b;

    /**
     * The set is the first argument but is stored second.
     */
    public p(MutableScatterSet mutableScatterSet, ControlledComposition controlledComposition) {
        this.a = controlledComposition;
        this.b = mutableScatterSet;
    }

    @Override
    public final Object invoke(Object obj) {
        // A write is recorded in the composition and, when a set was given, added to it.
        this.a.recordWriteOf(obj);
        if (this.b != null) {
            this.b.add(obj);
        }
        return Unit.INSTANCE;
    }
}
