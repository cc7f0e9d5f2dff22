/*
 * No-argument supplier with no captured state: kind 0 returns
 * OverscrollConfiguration_androidKt.a() and every other kind returns AppBarDslKt.a(). Each call
 * runs the helper again rather than caching its result.
 */
package androidx.compose.foundation;

import androidx.compose.material3.AppBarDslKt;

public final class i1 implements kotlin.jvm.functions.Function0 {
    public final int a;

    public i1(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
            {
                return OverscrollConfiguration_androidKt.a();
            }
            default:
            {
                return AppBarDslKt.a();
            }
        }
    }
}
