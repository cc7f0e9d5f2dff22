package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public final class e implements Function2 {
    public final RememberManager a;
    public final SlotWriter b;

    /**
     * The writer comes first in the arguments but second in the fields.
     */
    public e(SlotWriter slotWriter, RememberManager rememberManager) {
        this.a = rememberManager;
        this.b = slotWriter;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument must be an Integer, or the cast throws.
        int intValue = ((Integer) first).intValue();
        // removeCurrentGroup's step for each slot of the removed group: node callbacks are
        // released, remembered values forgotten and recompose scopes released.
        if (second instanceof ComposeNodeLifecycleCallback) {
            this.a.releasing((ComposeNodeLifecycleCallback) second);
        }
        if (second instanceof RememberObserverHolder) {
            this.a.forgetting((RememberObserverHolder) second);
        }
        if (second instanceof RecomposeScopeImpl) {
            ((RecomposeScopeImpl) second).release();
        }
        return kotlin.Unit.INSTANCE;
    }
}
