/*
 * Three one-argument callbacks share this Function1 class. classId picks which cast and which
 * static helper invoke uses, and the class captures no state beyond the id.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.ListItemKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class d2 implements Function1 {
    public final int classId;

    public d2(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 expects a List, 1 a SemanticsPropertyReceiver, and every other value a ParagraphInfo;
        // an argument that does not match fails at the cast before any helper runs.
        switch (this.classId) {
            case 0:
                List list = (List) obj;
                return LegacyTextInputMethodRequest.c(list);
            case 1:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                return ListItemKt.a(semanticsPropertyReceiver);
            default:
                ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
                return MultiParagraphKt.a(paragraphInfo);
        }
    }
}
