/*
 * Two zero-argument callbacks share one class, chosen by classId: 0 closes a captured
 * ContextMenuState and returns Unit, while any other value reads a captured State and returns its
 * value as a float.
 */
package androidx.compose.foundation.text;

import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.contextmenu.ContextMenuState_androidKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class l1 implements Function0 {
    public final int classId;
    /**
     * Must be a ContextMenuState when classId is 0 and a State holding a Number otherwise, or
     * invoke throws ClassCastException.
     */
    public final Object captured;

    public l1(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The context menu area's dismiss step closes the menu.
                ContextMenuState contextMenuState = (ContextMenuState) this.captured;
                ContextMenuState_androidKt.close(contextMenuState);
                return Unit.INSTANCE;
            default:
                // The navigation rail item's animated fraction, read from its state.
                State state = (State) this.captured;
                // Casting to Number lets any numeric state value work, not just Float.
                return ((Number) state.getValue()).floatValue();
        }
    }
}
