/*
 * Function2 casting its arguments to SaverScope and a List, then returning what SaversKt.c makes
 * of them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class t implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.c((SaverScope) scope, (List) value);
    }
}
