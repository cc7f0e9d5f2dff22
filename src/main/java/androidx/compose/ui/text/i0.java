/*
 * Function2 casting its arguments to SaverScope and ParagraphStyle, then saving the style with the
 * paragraph style saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class i0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getParagraphStyleSaver().save((SaverScope) scope, (ParagraphStyle) value);
    }
}
