/*
 * Answers getRegionInfo with region and language hints for MachPro JavaScript: SIM region, device
 * locale country, the app's i18n language and the current locale's language tag. sim_region,
 * locale_country and locale_language fall back to empty strings, and store_country is always
 * empty.
 */
package com.sankuai.sailor.base.machmodule;

import android.text.TextUtils;

import com.meituan.android.internationCashier.utils.CashierUtils;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.MLocale;

import java.util.Locale;

public class RegionInfoModule extends MPModule {
    public RegionInfoModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "getRegionInfo")
    public MachMap getRegionInfo() {
        MachMap info = new MachMap();
        info.put("store_country", "");
        // sim_region needs an Android context and is empty when either the MachPro context or its
        // Android context is missing.
        if (getMachContext() != null && getMachContext().getContext() != null) {
            info.put("sim_region", CashierUtils.getSimRegion(getMachContext().getContext()));
        } else {
            info.put("sim_region", "");
        }
        String localCountry = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(localCountry)) {
            localCountry = "";
        }
        info.put("locale_country", localCountry);
        String localLanguage = I18nManager.getInstance().getLanguage();
        if (TextUtils.isEmpty(localLanguage)) {
            localLanguage = "";
        }
        info.put("locale_language", localLanguage);
        info.put("app_language", MLocale.getCurrentLocale().getLocale().toLanguageTag());
        return info;
    }
}
