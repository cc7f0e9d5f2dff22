/*
 * Function0 holding three callbacks selected by classId: semantics work on a
 * CoreTextFieldSemanticsModifierNode, a SelectionManager helper, and a shop-card click that
 * dispatches a named event.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;

import com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class n implements Function0 {
    public final int classId;
    public final Object captured;

    public n(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 and 1 return whatever their helper returns. Every other id is the card case, so the
        // captured object must be the card.
        switch (this.classId) {
            case 0:
                CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = (CoreTextFieldSemanticsModifierNode) this.captured;
                return CoreTextFieldSemanticsModifierNode.f(coreTextFieldSemanticsModifierNode);
            case 1:
                SelectionManager selectionManager = (SelectionManager) this.captured;
                return SelectionManager_androidKt.e(selectionManager);
            default:
                ((MPSLShopCard) this.captured).dispatchCardEvent("onNoSingleInfoClick", false);
                // Returns Unit after the card dispatches "onNoSingleInfoClick" with false, so
                // callers get no result from that branch.
                return Unit.INSTANCE;
        }
    }
}
