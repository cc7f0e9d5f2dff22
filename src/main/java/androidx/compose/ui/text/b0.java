/*
 * Function2 casting its arguments to SaverScope and LocaleList, then saving the list with the
 * LocaleList saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function2;

public final class b0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(LocaleList.Companion).save((SaverScope) scope, (LocaleList) value);
    }
}
