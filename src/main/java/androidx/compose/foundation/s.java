/*
 * One-argument callback over the captured object b, with tag a choosing the helper and b's type.
 * Tag 0 pairs a tooltip state with a disposable-effect scope. Tag 1 passes b as a q, together with
 * an overflow state, to the flow-row companion. Other tags pass b as a prefetch strategy, together
 * with a List, to the grid state companion.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.DisposableEffectScope;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.q;

public final class s implements Function1 {
    public final int a;
    public final Object b;

    public s(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return BasicTooltipKt.f((BasicTooltipState) b, (DisposableEffectScope) obj);
            case 1:
                return ((FlowRowOverflow.Companion) null).a((q) b, (FlowLayoutOverflowState) obj);
            default:
                return ((LazyGridState.Companion) null).c((LazyGridPrefetchStrategy) b, (List) obj);
        }
    }
}
