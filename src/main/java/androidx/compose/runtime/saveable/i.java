/*
 * Builds a new SaveableStateHolderImpl from the given map, and a non-Map argument makes the cast
 * throw.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class i implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return new SaveableStateHolderImpl((Map) obj);
    }
}
