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
        // The first argument must be an Integer, or the cast throws before delegating.
        int intValue = ((Integer) first).intValue();
        return ComposerKt.b(this.a, this.b, intValue, second);
    }
}
