/*
 * Stateless one-argument callback in which tag a chooses the static helper for the argument. The
 * argument is cast to Offset for tag 0, Float for tag 1 and Map.Entry for any other tag.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.ui.geometry.Offset;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonObject;

public final class b0 implements Function1 {
    public final int a;

    public b0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                return DragGestureDetectorKt.e((Offset) obj);
            case 1:
                return PullToRefreshStateImpl.b((Float) obj);
            // Tags 2 and up all land here, so tag 2 and tag 9 behave the same.
            default:
                return JsonObject.c((Map.Entry) obj);
        }
    }
}
