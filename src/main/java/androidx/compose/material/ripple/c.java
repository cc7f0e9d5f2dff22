package androidx.compose.material.ripple;

import com.sankuai.kmp.statistic.StatisticUtils;

import kotlin.jvm.functions.Function0;

/**
 * Case 0 gives LocalRippleTheme's default theme; any other value builds a new StatisticUtils on
 * every invoke.
 */
public final class c implements Function0 {
    public final int a;

    public c(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                // The default of LocalRippleTheme.
                return DebugRippleTheme.INSTANCE;
            default:
                return new StatisticUtils();
        }
    }
}
