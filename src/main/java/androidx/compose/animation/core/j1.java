package androidx.compose.animation.core;

import androidx.compose.ui.geometry.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * a chooses the lambda; only case 0 casts obj.
 */
public final class j1 implements Function1 {
    public final int a;

    public j1(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // The Rect converter's way back from a four-value vector.
                AnimationVector4D vector = (AnimationVector4D) obj;
                return new Rect(vector.getV1(), vector.getV2(), vector.getV3(), vector.getV4());
            case 1:
                // An anchored draggable state's default value check lets every change through.
                return Boolean.TRUE;
            default:
                // The key input's default value change handler does nothing.
                return Unit.INSTANCE;
        }
    }
}
