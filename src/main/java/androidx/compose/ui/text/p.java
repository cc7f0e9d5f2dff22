/*
 * Function2 casting its arguments to SaverScope and FontWeight, then saving the weight with the
 * FontWeight saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;

public final class p implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(FontWeight.Companion).save((SaverScope) scope, (FontWeight) value);
    }
}
