/*
 * Re-invokes a composable with arguments captured at construction each time it is called with a
 * Composer and an int. Kind 0 targets Canvas with a Modifier and a drawing lambda. Any other kind
 * targets CompositionLocalProvider with one ProvidedValue and its content. Both branches share
 * fields c and d but cast them differently, so the captured types must match the kind.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class g0 implements Function2 {
    public final int a;
    public final Object c;
    public final kotlin.Function d;
    public final int b;

    public g0(Object value, kotlin.Function content, int index, int kind) {
        this.a = kind;
        this.c = value;
        this.d = content;
        // Before each call, b is ORed with 1 and passed through updateChangedFlags, so a stored 6
        // goes in as updateChangedFlags(7).
        this.b = index;
    }

    @Override
    public final Object invoke(Object input1, Object input2) {
        int kind = this.a;
        Composer composer = (Composer) input1;
        int compositionLocalId = ((Integer) input2).intValue();
        switch (kind) {
            case 0:
            {
                // Canvas's restart: it composes again with the same modifier and drawing.
                CanvasKt.Canvas((Modifier) c, (Function1) d, composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            default:
            {
                // CompositionLocalProvider's restart, for one provided value.
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue) c, (Function2) d, composer,
                        RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
