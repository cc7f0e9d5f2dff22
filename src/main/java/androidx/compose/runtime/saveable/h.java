/*
 * Saves a SaveableStateHolderImpl through the companion's saver, with the first argument as the
 * scope.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class h implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        return ((Saver) SaveableStateHolderImpl.Companion.getSaver()).save((SaverScope) first, (SaveableStateHolderImpl) second);
    }
}
