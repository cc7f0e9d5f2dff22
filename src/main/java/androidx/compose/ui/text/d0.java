/*
 * Function2 casting its arguments to SaverScope and Locale, then saving the locale with the Locale
 * saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.Locale;

import kotlin.jvm.functions.Function2;

public final class d0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(Locale.Companion).save((SaverScope) scope, (Locale) value);
    }
}
