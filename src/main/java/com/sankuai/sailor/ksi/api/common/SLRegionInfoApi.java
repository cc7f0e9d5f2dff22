/*
 * Answers getRegionInfo with one map of region and language hints: store_country, the SIM country
 * code from the current activity, the default locale's country, the language from I18nManager, and
 * the app locale as a language tag.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.rallavik.android.i18n.MLocale;

import java.util.HashMap;
import java.util.Locale;

public class SLRegionInfoApi implements IKsiApi {

    @KsiApiMethod(name = "getRegionInfo", response = HashMap.class, scope = "ksi.default")
    public void getRegionInfo(KsiApiContext ksiApiContext) {
        HashMap data = androidx.compose.ui.graphics.colorspace.b.b("store_country", "");
        // Without an activity the SIM lookup is skipped, and sim_region is an empty string.
        if (ksiApiContext == null || ksiApiContext.getActivity() == null) {
            data.put("sim_region", "");
        } else {
            data.put("sim_region", SystemUtils.getSimCountryCode(ksiApiContext.getActivity()));
        }
        // A null or empty country or language is stored as an empty string.
        String country = Locale.getDefault().getCountry();
        data.put(
                "locale_country",
                TextUtils.isEmpty(country) ? "" : country
        );
        String language = I18nManager.getInstance().getLanguage();
        data.put(
                "locale_language",
                TextUtils.isEmpty(language) ? "" : language
        );
        data.put("app_language", MLocale.getCurrentLocale().getLocale().toLanguageTag());
        ksiApiContext.onSuccess(data);
    }
}
