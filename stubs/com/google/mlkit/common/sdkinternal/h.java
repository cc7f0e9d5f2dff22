// Stands in for ML Kit's component registry (MlKitContext) under the minified name its callers
// use: the one shared registry (c) hands out a component by its class (a). It holds the text
// recognizer's factory.
package com.google.mlkit.common.sdkinternal;

import com.google.mlkit.vision.text.internal.q;

import java.util.HashMap;
import java.util.Map;

public final class h {
    private static final h INSTANCE = new h();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private h() {
        components.put(q.class, new q());
    }

    public static h c() {
        return INSTANCE;
    }

    public <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            throw new IllegalStateException("No ML Kit component of type " + type.getName());
        }
        return type.cast(component);
    }
}
