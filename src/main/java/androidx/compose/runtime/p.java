package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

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
        // Every call delegates with the same captured composition and set.
        return Recomposer.b(this.a, this.b, obj);
    }
}
