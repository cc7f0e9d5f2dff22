/*
 * Function2 casting its arguments to SaverScope and TextIndent, then saving the indent with the
 * TextIndent saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextIndent;

import kotlin.jvm.functions.Function2;

public final class n implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(TextIndent.Companion).save((SaverScope) scope, (TextIndent) value);
    }
}
