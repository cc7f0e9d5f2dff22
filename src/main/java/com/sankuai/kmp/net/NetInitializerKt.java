/*
 * register installs NetParamsImpl.instance as the adapter of NetParamsBridge.instance.
 */
package com.sankuai.kmp.net;

import kotlin.jvm.JvmStatic;

public final class NetInitializerKt {
    @JvmStatic
    public static final void register() {
        NetParamsBridge.instance.setAdapter(NetParamsImpl.instance);
    }
}
