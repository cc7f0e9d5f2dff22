/*
 * Function2 casting its arguments to SaverScope and TextRange, then saving the range with the
 * TextRange saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class u implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(TextRange.Companion).save((SaverScope) scope, (TextRange) value);
    }
}
