package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.ParagraphInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Three-way dispatch on classId: 0 takes a List, 1 a SemanticsPropertyReceiver, anything else a
 * ParagraphInfo. Negative ids and ids above 2 fall to the ParagraphInfo branch rather than
 * failing.
 */
public final class d2 implements Function1 {
    public final int classId;

    public d2(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            // The legacy input request's default edit command handler and the list item's
            // semantics block: neither does anything.
            case 0:
            case 1:
                return Unit.INSTANCE;
            default:
                // A paragraph's range in the paragraph lookup's debug text.
                ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
                return "[" + paragraphInfo.getStartIndex() + ", " + paragraphInfo.getEndIndex() + ")";
        }
    }
}
