/*
 * Function2 casting its arguments to SaverScope and Offset, then saving the offset with the Offset
 * saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function2;

public final class z implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(Offset.Companion).save((SaverScope) scope, (Offset) value);
    }
}
