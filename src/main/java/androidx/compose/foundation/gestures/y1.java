/*
 * Binds a scrolling logic and a nested scroll scope so each drag delta passed in is handed, with
 * both, to ScrollableNode$drag$2$1.f.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

public final class y1 implements Function1 {
    public final NestedScrollScope a;
    public final ScrollingLogic b;

    public y1(ScrollingLogic scrollingLogic, NestedScrollScope nestedScrollScope) {
        this.a = nestedScrollScope;
        this.b = scrollingLogic;
    }

    @Override
    public final Object invoke(Object obj) {
        return ScrollableNode$drag$2$1.f(this.a, this.b, (DragEvent.DragDelta) obj);
    }
}
