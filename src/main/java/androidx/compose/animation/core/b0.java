package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarState;

import java.util.List;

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
                    return SuspendAnimationKt.g((Function1) this.b, longValue);
                }
            case 1:
                return TextFieldDecoratorModifierNode.h((TextFieldDecoratorModifierNode) this.b, (List) obj);
            default:
                return AppBarKt.o((BottomAppBarState) this.b, (AnimationScope) obj);
        }
    }
}
