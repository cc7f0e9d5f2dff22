package com.meituan.msi.addapter.cityinfo;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the city the user is in.
 */
public interface IMsiGetCityInfo extends IMsiApi {

    @MsiApiMethod(name = "getCityInfo", isExtendable = true)
    void getCityInfo(@NonNull ApiCallback callback);
}
