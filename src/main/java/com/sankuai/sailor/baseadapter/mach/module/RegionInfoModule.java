/*
 * Answers a script query with a map of region and language values taken from the SIM, the default
 * Locale, the i18n manager and the app's current locale.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.MLocale;

import java.util.Locale;

/**
 * 获取地区信息模块
 * */
public class RegionInfoModule extends MPModule {

    public RegionInfoModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "getRegionInfo")
    public MachMap getRegionInfo() {
        MachMap asdRegionInfo = new MachMap();
        // store_country is always empty.
        asdRegionInfo.put("store_country", "");
        // Without a Mach context or an Android context, sim_region is an empty string and
        // SystemUtils is not called.
        if (getMachContext() != null && getMachContext().getContext() != null) {
            asdRegionInfo.put("sim_region", SystemUtils.getSimCountryCode(getMachContext().getContext()));
        } else {
            asdRegionInfo.put("sim_region", "");
        }
        String country = Locale.getDefault().getCountry();
        // A null or empty country becomes an empty string, and the language below is handled the
        // same way.
        asdRegionInfo.put("locale_country", TextUtils.isEmpty(country) ? "" : country);

        String language = I18nManager.getInstance().getLocaleLanguage();
        asdRegionInfo.put("locale_language", TextUtils.isEmpty(language) ? "" : language);
        asdRegionInfo.put("app_language", MLocale.getCurrentLocale().getLocale().toLanguageTag());
        return asdRegionInfo;
    }
}
