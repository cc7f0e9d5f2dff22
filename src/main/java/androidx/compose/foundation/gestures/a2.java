/*
 * One-argument callback that pairs a captured object b with the argument: tag a picks the helper,
 * and both are cast to that helper's parameter types.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class a2 implements Function1 {
    public final int a;
    /**
     * Its runtime type must match what the tag's case casts to, or invoke throws
     * ClassCastException.
     */
    public final Object b;

    /**
     * Takes the object first and the tag second.
     */
    public a2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return ScrollingLogic.a((ScrollingLogic) b, (Offset) obj);
            default:
                return CoreTextFieldKt.l((TextFieldSelectionManager) b, (DisposableEffectScope) obj);
        }
    }
}
