/*
 * Function2 casting its arguments to SaverScope and LineHeightStyle, then saving the style with
 * the LineHeightStyle saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

import kotlin.jvm.functions.Function2;

public final class f0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(LineHeightStyle.Companion).save((SaverScope) scope, (LineHeightStyle) value);
    }
}
