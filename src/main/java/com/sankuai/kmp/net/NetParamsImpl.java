/*
 * Provider installed by register; the NetParams object is made once through the lazy, but each
 * getParams call builds a fresh map from current values.
 */
package com.sankuai.kmp.net;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NetParamsImpl implements NetParamsProvider {

    @NotNull
    public static final NetParamsImpl instance = new NetParamsImpl();

    @NotNull
    public static final Lazy<NetParams> paramsLazy = LazyKt.lazy(new NetParamsFactory());

    @Override
    @NotNull
    public final LinkedHashMap getParams() {
        return paramsLazy.getValue().buildParams();
    }
}
