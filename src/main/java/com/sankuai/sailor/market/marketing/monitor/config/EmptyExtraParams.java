/*
 * Supplies no extra report parameters: each call returns a new empty map, so a flow using it adds
 * nothing to its payload.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import android.content.Context;

import com.sankuai.sailor.market.marketing.monitor.flow.ExtraParamsProvider;

import java.util.HashMap;

public final class EmptyExtraParams implements ExtraParamsProvider {
    @Override
    public final HashMap provideParams(Context context) {
        return new HashMap();
    }
}
