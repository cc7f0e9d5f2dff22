/*
 * Function0 whose classId selects one of two actions: a semantics helper for a captured
 * CoreTextFieldSemanticsModifierNode, or a click handler that sends a named event to a captured
 * shop card.
 */
package androidx.compose.foundation.text.input.internal;

import com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class m implements Function0 {
    public final int classId;
    public final Object captured;

    public m(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 is the semantics case; any other id sends "onMinusClick" with false as the second
        // argument.
        switch (this.classId) {
            case 0:
                CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = (CoreTextFieldSemanticsModifierNode) this.captured;
                return CoreTextFieldSemanticsModifierNode.c(coreTextFieldSemanticsModifierNode);
            default:
                ((MPSLShopCard) this.captured).dispatchCardEvent("onMinusClick", false);
                // The card branch always returns Unit, so nothing from the dispatch reaches the
                // caller.
                return Unit.INSTANCE;
        }
    }
}
