package com.meituan.msi.addapter.cityinfo;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the city the user has chosen.
 */
public interface IMsiGetSelectedCityInfo extends IMsiApi {

    @MsiApiMethod(name = "getSelectedCityInfo", isExtendable = true)
    void getSelectedCityInfo(@NonNull ApiCallback callback);
}
