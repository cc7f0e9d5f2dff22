/*
 * Function1 that uses classId to dispatch between two static helpers.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class e3 implements Function1 {
    public final int classId;

    public e3(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Id 0 requires a SelectionMovementDeletionContext argument and throws on the cast
        // otherwise. Any other id passes the argument through uncast, so that branch accepts any
        // object.
        switch (this.classId) {
            case 0:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) obj);
            default:
                return SaversKt.H(obj);
        }
    }
}
