package androidx.compose.foundation;

import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * Stateless callback where both branches take a SemanticsPropertyReceiver. Kind 0 and every other
 * kind call different targets.
 */
public final class m1 implements Function1 {
    public final int a;

    public m1(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (a) {
            case 0:
                return ProgressSemanticsKt.b((SemanticsPropertyReceiver) input);
            default:
                return DefaultTwoRowsTopAppBarOverride.d((SemanticsPropertyReceiver) input);
        }
    }
}
