/*
 * Function2 casting its arguments to SaverScope and an AnnotatedString range, then returning what
 * SaversKt.u makes of them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class g0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.u((SaverScope) scope, (AnnotatedString.Range) value);
    }
}
