/*
 * Each invoke returns the first element of K3HomePagePerfOptAbTest.getCoreParamsKey() as a
 * Boolean.
 */
package com.sankuai.sailor.baseadapter.utils;

import kotlin.jvm.functions.Function0;

public final class CachedOptEnableFunction implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return K3HomePagePerfOptAbTest.getCoreParamsKey().getFirst();
    }
}
