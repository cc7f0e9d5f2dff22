/*
 * Builds a four-entry map of locale, region, city id and user id, each read live from
 * BaselineState's environment on every call.
 */
package com.meituan.android.internationalBase.params;

import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;

/**
 * The user's locale values (locale, region, city and user), as config requests are keyed by them.
 */
public final class LocaleParams {

    private LocaleParams() {
    }

    public static String getLocale() {
        return BaselineState.getEnvironment().getLocale();
    }

    public static String getUserId() {
        return BaselineState.getEnvironment().getUserId();
    }

    public static HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locale", getLocale());
        // Region and city have no getters of their own and are read straight into the map.
        params.put("region", BaselineState.getEnvironment().getAppRegion());
        params.put("cityId", BaselineState.getEnvironment().getCityId());
        params.put("userId", getUserId());
        return params;
    }
}
