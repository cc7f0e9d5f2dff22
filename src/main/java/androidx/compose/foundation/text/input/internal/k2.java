/*
 * Function0 that uses classId to choose between two static helpers, each receiving the captured
 * object after a cast to the type that helper needs.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.DatePickerColors;

import kotlin.jvm.functions.Function0;

public final class k2 implements Function0 {
    public final int classId;
    public final Object captured;

    public k2(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 expects a captured TextFieldDecoratorModifierNode, and any other id expects
        // DatePickerColors, so the capture passed to the constructor must match the id.
        switch (this.classId) {
            case 0:
                TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = (TextFieldDecoratorModifierNode) this.captured;
                return TextFieldDecoratorModifierNode.a(textFieldDecoratorModifierNode);
            default:
                DatePickerColors datePickerColors = (DatePickerColors) this.captured;
                return DatePickerColors.a(datePickerColors);
        }
    }
}
