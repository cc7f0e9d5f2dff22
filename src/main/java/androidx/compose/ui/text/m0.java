/*
 * Saves a LineBreak by passing the cast scope and value to the LineBreak saver from
 * Savers_androidKt and returning its result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineBreak;

import kotlin.jvm.functions.Function2;

public final class m0 implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return Savers_androidKt.getSaver(LineBreak.Companion).save((SaverScope) scope, (LineBreak) value);
    }
}
