/*
 * Function2 casting its arguments to SaverScope and Shadow, then saving the shadow with the Shadow
 * saver from SaversKt.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;

import kotlin.jvm.functions.Function2;

public final class w implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.getSaver(Shadow.Companion).save((SaverScope) scope, (Shadow) value);
    }
}
