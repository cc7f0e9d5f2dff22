/*
 * Function0 that uses classId to dispatch to one of two static helpers, each given the captured
 * object cast to its own type.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.lifecycle.CoroutineLiveData;

import kotlin.jvm.functions.Function0;

public final class j2 implements Function0 {
    public final int classId;
    public final Object captured;

    public j2(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 pairs with a captured TextFieldDecoratorModifierNode, and any other id treats the
        // capture as a CoroutineLiveData, so a mismatched pair throws ClassCastException on the
        // first invoke.
        switch (this.classId) {
            case 0:
                TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = (TextFieldDecoratorModifierNode) this.captured;
                return TextFieldDecoratorModifierNode.n(textFieldDecoratorModifierNode);
            default:
                CoroutineLiveData coroutineLiveData = (CoroutineLiveData) this.captured;
                return CoroutineLiveData.a(coroutineLiveData);
        }
    }
}
