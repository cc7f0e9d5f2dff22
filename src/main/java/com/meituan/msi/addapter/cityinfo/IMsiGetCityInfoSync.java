package com.meituan.msi.addapter.cityinfo;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

/**
 * Extendable API that the app implements: the city the user is in, answered at once.
 */
public interface IMsiGetCityInfoSync extends IMsiApi {

    @MsiApiMethod(name = "getCityInfoSync", isExtendable = true)
    Object getCityInfoSync();
}
