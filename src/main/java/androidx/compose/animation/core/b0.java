package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.ui.text.TextLayoutResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * a picks the branch, and the captured b must match the type that branch casts it to.
 */
public final class b0 implements Function1 {
    public final int a;
    public final Object b;

    public b0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                {
                    // obj must be a non-null Long; a null throws NullPointerException on unboxing.
                    long longValue = (Long) obj;
                    // callWithFrameNanos's frame step: the frame time goes to onFrame as it is (the
                    // library's debug duration scale is 1).
                    return ((Function1) this.b).invoke(Long.valueOf(longValue));
                }
            case 1:
                {
                    // The text layout semantics: the current layout result, when there is one, is added.
                    TextLayoutResult layoutResult =
                            ((TextFieldDecoratorModifierNode) this.b).getTextLayoutState().getLayoutResult();
                    return Boolean.valueOf(layoutResult != null && ((List) obj).add(layoutResult));
                }
            default:
                // settleAppBarBottom's animation step: each animated value becomes the bar's height offset.
                ((BottomAppBarState) this.b).setHeightOffset(((Number) ((AnimationScope) obj).getValue()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
