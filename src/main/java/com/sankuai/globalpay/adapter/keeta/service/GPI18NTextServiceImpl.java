/*
 * Exposes localization state to the payment module by delegation. The debug flag, locale tag and
 * locale-applied checks come from StatisticsUtils, and texts come from the I18nTextProvider2
 * singleton. The riyal-symbol switch comes from DynamicI18nStorage. Nothing is cached, so each
 * call reflects the current state of those sources.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import android.app.Activity;
import android.content.ContextWrapper;

import com.meituan.android.mrn.utils.StatisticsUtils;
import com.sankuai.globalpay.adapter.keeta.i18n.I18nTextProvider2;
import com.sankuai.globalpay.service.registry.service.IGPI18nTextService;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;

import java.util.Map;

public class GPI18NTextServiceImpl implements IGPI18nTextService {
    @Override
    public final boolean isDebugMode() {
        return StatisticsUtils.isI18nEnabled();
    }

    @Override
    public final Map<String, String> getTexts() {
        return I18nTextProvider2.getInstance().getAllTexts();
    }

    @Override
    public final String getLocaleCode() {
        return StatisticsUtils.getLanguageTag();
    }

    @Override
    public final boolean isLocaleApplied(ContextWrapper contextWrapper) {
        return StatisticsUtils.isI18nInitialized(contextWrapper);
    }

    @Override
    public final boolean isActivityLocalized(Activity activity) {
        return StatisticsUtils.isLocaleSupported(activity);
    }

    @Override
    public final boolean isReplaceRiyalSymbol() {
        return DynamicI18nStorage.isRiyalSymbolEnabled();
    }

    @Override
    public final String getText(String str, String str2) {
        // Both arguments pass to getTextOrDefault in the same order.
        return I18nTextProvider2.getInstance().getTextOrDefault(str, str2);
    }
}
