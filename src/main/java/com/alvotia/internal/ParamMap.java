/*
 * Supplies a single-entry map from LazyStrings.paramKey to LazyStrings.paramValue. The map is
 * built once in the constructor and the same one is returned by every getValues call.
 */
package com.alvotia.internal;

import java.util.Map;

public final class ParamMap implements MapSource {

    public final Map<String, String> values;

    public ParamMap() {
        this.values =
                kotlin.collections.f0.l(
                        kotlin.TuplesKt.to(LazyStrings.paramKey.getValue(), LazyStrings.paramValue.getValue()));
    }

    @Override
    public final Map<String, String> getValues() {
        return this.values;
    }
}
