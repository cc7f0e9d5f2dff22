/*
 * A no-argument function that runs one of two static calls, the drag detector's when a is 0 and
 * the pull-to-refresh one for any other a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.pulltorefresh.PullToRefreshKt;

import kotlin.jvm.functions.Function0;

public final class z implements Function0 {
    public final int a;

    public z(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return DragGestureDetectorKt.f();
            default:
                return PullToRefreshKt.b();
        }
    }
}
