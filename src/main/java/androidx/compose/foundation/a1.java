/*
 * Captures one owner and, on each no-argument call, runs the action the kind selects. Kinds 0 to 3
 * forward the owner, cast to MagnifierNode, SelectionRegistrar, MutableState or
 * AnchoredDraggableState, to a static helper and return that helper's result. Any other kind
 * treats the owner as a KsiApiContext, responds through IMApi with code 0 and a fixed message, and
 * returns Unit.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.runtime.MutableState;

import com.sankuai.sailor.ksi.api.common.IMApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import kotlin.Unit;

public final class a1 implements kotlin.jvm.functions.Function0 {
    public final int a;
    public final Object b;

    public a1(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
            {
                return MagnifierNode.c((MagnifierNode) b);
            }
            case 1:
            {
                return BasicTextKt.k((SelectionRegistrar) b);
            }
            case 2:
            {
                return PlatformDefaultTextContextMenuProviders_androidKt.a((MutableState) b);
            }
            case 3:
            {
                return AnchoredDraggableState.c((AnchoredDraggableState) b);
            }
            default:
            {
                // If the owner is not a KsiApiContext, the cast throws ClassCastException before
                // any response is sent.
                KsiApiContext ksiApiContext = (KsiApiContext) b;
                IMApi.respondWithCode(ksiApiContext, 0, "拨打成功");
                return Unit.INSTANCE;
            }
        }
    }
}
