/*
 * Function1 that captures a text, a list and an index. On each call it hands them, followed by the
 * TextFieldBuffer argument, to a static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class x1 implements Function1 {

    public final String text;
    public final List items;
    public final int index;

    /**
     * The parameters come in the order index, text, items, which differs from the field order, so
     * callers must follow this signature.
     */
    public x1(int index, String text, List items) {
        this.text = text;
        this.items = items;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextFieldBuffer textFieldBuffer = (TextFieldBuffer) obj;
        return ImeEditCommand_androidKt.a(this.text, this.items, this.index, textFieldBuffer);
    }
}
