/*
 * A Function0 that holds one captured object and a classId. invoke casts the captured object to
 * the type its branch expects and hands it to a static helper of that type.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

import kotlin.jvm.functions.Function0;

public final class c2 implements Function0 {
    /**
     * 0 means the captured object is an InputMethodManagerImpl, and any other value treats it as
     * MultiParagraphIntrinsics, so the id and the object must be paired at construction.
     */
    public final int classId;
    public final Object captured;

    public c2(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                InputMethodManagerImpl inputMethodManagerImpl = (InputMethodManagerImpl) this.captured;
                return InputMethodManagerImpl.a(inputMethodManagerImpl);
            default:
                MultiParagraphIntrinsics multiParagraphIntrinsics = (MultiParagraphIntrinsics) this.captured;
                return MultiParagraphIntrinsics.a(multiParagraphIntrinsics);
        }
    }
}
