/*
 * Answers one map of region and language codes. sim_region, locale_country, locale_language and
 * app_language are written into the map returned by a_2.b, and that map is sent back through
 * onSuccess.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import com.alibaba.android.bindingx.core.internal.a_2;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Locale;

public class SLRegionInfoApi implements IKsiApi {

    @KsiApiMethod(name = "getRegionInfo", response = HashMap.class, scope = "ksi.default")
    public void getRegionInfo(KsiApiContext ksiCallback) {
        HashMap<String, String> regionMap = a_2.b("store_country", "");
        // Without an activity, sim_region is set to the empty string instead of coming from a SIM
        // lookup.
        if (ksiCallback == null || ksiCallback.getActivity() == null) {
            regionMap.put("sim_region", "");
        } else {
            String regionCode = SystemUtils.getSimCountryCode(ksiCallback.getActivity());
            regionMap.put("sim_region", regionCode);
        }
        String countryCode = Locale.getDefault().getCountry();
        regionMap.put("locale_country", TextUtils.isEmpty(countryCode) ? "" : countryCode);
        String likeLanguageCode = I18nManager.getInstance().getLanguage();
        regionMap.put("locale_language", TextUtils.isEmpty(likeLanguageCode) ? "" : likeLanguageCode);
        // toLanguageTag gives a BCP 47 tag such as en-US; unlike the two values above, this one is
        // stored without an empty check.
        String appLanguage = com.rallavik.android.i18n.I18nManager.getInstance().getLocale().toLanguageTag();
        regionMap.put("app_language", appLanguage);
        ksiCallback.onSuccess(regionMap);
    }
}
