package com.sankuai.sailor.baseadapter.utils;

import kotlin.jvm.functions.Function0;

public final class CachedOptEnableFunction implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        // The pair's d() value must be a Boolean, or the cast throws.
        return (Boolean) K3HomePagePerfOptAbTest.getCoreParamsKeyPair().d();
    }
}
