/*
 * Function0 holding five callbacks selected by classId, each casting the same captured object to a
 * different type. Branches 0 to 2 delegate to static helpers, and branch 3 dispatches a card event
 * and returns Unit. The default branch builds a serial descriptor from a captured serializer.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.c;
import kotlinx.serialization.descriptors.d;

public final class o implements Function0 {
    public final int classId;
    public final Object captured;

    public o(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The id must match the type of the capture: a semantics node, a State, a
        // SnapshotStateObserver, a shop card, or for any id above 3 a serializer.
        switch (this.classId) {
            case 0:
                CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = (CoreTextFieldSemanticsModifierNode) this.captured;
                return CoreTextFieldSemanticsModifierNode.m(coreTextFieldSemanticsModifierNode);
            case 1:
                State state = (State) this.captured;
                return TextFieldImplKt.k(state);
            case 2:
                SnapshotStateObserver snapshotStateObserver = (SnapshotStateObserver) this.captured;
                return SnapshotStateObserver.b(snapshotStateObserver);
            case 3:
                ((MPSLShopCard) this.captured).dispatchCardEvent("onAvailableTimeClick", false);
                // Only the card branch returns Unit; it sends the event "onAvailableTimeClick"
                // with the flag false.
                return Unit.INSTANCE;
            default:
                c serializer = (c) this.captured;
                // Passes the name "kotlinx.serialization.Polymorphic", an empty descriptor array
                // and a new p built on the same serializer with id 2. The result goes on together
                // with the serializer's a field.
                return kotlinx.serialization.descriptors.b.a(kotlinx.serialization.descriptors.k.d("kotlinx.serialization.Polymorphic", d.a_2.a, new kotlinx.serialization.descriptors.f[0], new p(serializer, 2)), serializer.a);
        }
    }
}
