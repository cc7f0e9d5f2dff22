/*
 * Function1 that captures two objects, first and second, whose types depend on classId. invoke
 * casts both and forwards them, with the call argument, to a static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class s implements Function1 {
    public final int classId;
    public final Object first;
    public final Object second;

    public s(Object first, Object second, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                AnnotatedString annotatedString = (AnnotatedString) obj;
                CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = (CoreTextFieldSemanticsModifierNode) this.first;
                return CoreTextFieldSemanticsModifierNode.d(coreTextFieldSemanticsModifierNode, (SemanticsPropertyReceiver) this.second, annotatedString);
            case 1:
                // Unboxes the argument, so a null or non-Float input throws before the helper
                // runs.
                float floatValue = ((Float) obj).floatValue();
                // In this branch, first must be a kotlinx.coroutines f0 and second a SheetState.
                return BottomSheetScaffoldKt.i((kotlinx.coroutines.f0) this.first, (SheetState) this.second, floatValue);
            default:
                // The default branch passes both captures as Function1 values and leaves the
                // argument uncast, so any argument type is accepted here.
                return SnapshotObserverKt.a((Function1) this.first, (Function1) this.second, obj);
        }
    }
}
