package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class l implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        // The auto saver's save: only the scope is cast; the second value passes through untyped.
        return SaverKt.autoSaver().save((SaverScope) first, second);
    }
}
