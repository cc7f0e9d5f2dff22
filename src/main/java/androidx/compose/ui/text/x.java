/*
 * Function2 casting its arguments to SaverScope and TextUnit, then saving the unit with the
 * TextUnit saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;

import kotlin.jvm.functions.Function2;

public final class x implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(TextUnit.Companion).save((SaverScope) scope, (TextUnit) value);
    }
}
