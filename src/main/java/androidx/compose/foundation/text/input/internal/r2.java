/*
 * Function1 holding three unrelated callbacks selected by classId. Each branch casts both the
 * captured object and the call argument before calling a static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class r2 implements Function1 {
    public final int classId;
    public final Object captured;

    public r2(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 handles a DragAndDropEvent for a text field decorator node, 1 a PointerInputChange for
        // a TextDragObserver, and any other id an AnimationScope for a TopAppBarState.
        switch (this.classId) {
            case 0:
                DragAndDropEvent dragAndDropEvent = (DragAndDropEvent) obj;
                return TextFieldDecoratorModifierNode.v((TextFieldDecoratorModifierNode) this.captured, dragAndDropEvent);
            case 1:
                PointerInputChange pointerInputChange = (PointerInputChange) obj;
                return SelectionGesturesKt.c((TextDragObserver) this.captured, pointerInputChange);
            // The default branch catches every id above 1, so a stray id reaches the app-bar
            // helper and fails on its casts.
            default:
                AnimationScope animationScope = (AnimationScope) obj;
                return AppBarKt.f((TopAppBarState) this.captured, animationScope);
        }
    }
}
