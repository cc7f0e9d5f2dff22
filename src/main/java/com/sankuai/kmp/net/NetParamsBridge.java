/*
 * Shared holder for the NetParamsProvider; getParamsMap returns that provider's map, so an adapter
 * must be set first, as NetInitializerKt.register does.
 */
package com.sankuai.kmp.net;

import com.sankuai.kmp.bridge.AdapterHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class NetParamsBridge extends AdapterHolder<NetParamsProvider> {

    @NotNull
    public static final NetParamsBridge instance = new NetParamsBridge();

    @NotNull
    public final Map<String, Object> getParamsMap() {
        return getAdapter().getParams();
    }
}
