/*
 * Each invoke asks K3HomePagePerfOptAbTest whether the cachedI18nOptEnable strategy parameter is
 * on, using the application context.
 */
package com.sankuai.sailor.baseadapter.utils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import kotlin.jvm.functions.Function0;

public final class I18nOptEnableFunction implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return K3HomePagePerfOptAbTest.isAbStrategyParamEnabled(SecurityHelper.getContext().getApplicationContext(), "cachedI18nOptEnable");
    }
}
