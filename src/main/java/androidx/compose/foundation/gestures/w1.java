/*
 * A one-argument function over a captured object b; a picks between two static calls, each taking
 * b together with the argument.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

public final class w1 implements Function1 {
    public final int a;
    public final Object b;

    public w1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ScrollableNode.b((ScrollableNode) this.b, (LayoutCoordinates) obj);
            default:
                // Here the order flips: the Integer argument comes first and b, uncast, second.
                return LazyStaggeredGridIntervalContent.d((Integer) obj, this.b);
        }
    }
}
