package com.meituan.msi.addapter.city;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the city of the given id.
 */
public interface IGetCityById extends IMsiApi {

    @MsiApiMethod(name = "getCityById", request = CityIdParam.class, isExtendable = true)
    void getCityById(@NonNull CityIdParam param, @NonNull ApiCallback callback);
}
