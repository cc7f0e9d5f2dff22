/*
 * Function2 casting its arguments to SaverScope and SpanStyle, then saving the style with the span
 * style saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class j0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSpanStyleSaver().save((SaverScope) scope, (SpanStyle) value);
    }
}
