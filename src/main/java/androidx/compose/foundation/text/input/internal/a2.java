/*
 * Packs two unrelated one-argument callbacks into a single Function1 class, and the classId fixed
 * at construction chooses which body invoke runs.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxValue;

import kotlin.jvm.functions.Function1;

public final class a2 implements Function1 {
    /**
     * Selects the branch in invoke: 0 casts the argument to TextFieldBuffer, and any other value
     * casts it to SwipeToDismissBoxValue.
     */
    public final int classId;

    public a2(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                TextFieldBuffer textFieldBuffer = (TextFieldBuffer) obj;
                return ImeEditCommand_androidKt.g(textFieldBuffer);
            // Every classId other than 0 lands here, so an argument of the wrong type fails with a
            // ClassCastException at the cast.
            default:
                SwipeToDismissBoxValue swipeToDismissBoxValue = (SwipeToDismissBoxValue) obj;
                return SwipeToDismissBoxKt.d(swipeToDismissBoxValue);
        }
    }
}
