package androidx.compose.foundation;

import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stateless semantics: kind 0 marks an indeterminate progress indicator, every other kind makes
 * the two-row top app bar a traversal group.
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
                SemanticsPropertiesKt.setProgressBarRangeInfo((SemanticsPropertyReceiver) input, ProgressBarRangeInfo.Companion.getIndeterminate());
                return Unit.INSTANCE;
            default:
                SemanticsPropertiesKt.setTraversalGroup((SemanticsPropertyReceiver) input, true);
                return Unit.INSTANCE;
        }
    }
}
