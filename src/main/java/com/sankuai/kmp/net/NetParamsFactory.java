/*
 * Function0 that makes a new NetParams on each invoke; NetParamsImpl's lazy uses it.
 */
package com.sankuai.kmp.net;

import kotlin.jvm.functions.Function0;

public final class NetParamsFactory implements Function0<NetParams> {
    @Override
    public final NetParams invoke() {
        return new NetParams();
    }
}
