package com.meituan.msi.addapter.city;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

/**
 * Extendable API that the app implements: the city of the given id, answered at once.
 */
public interface IGetCityByIdSync extends IMsiApi {

    @MsiApiMethod(name = "getCityByIdSync", request = CityIdParam.class, isExtendable = true)
    Object getCityByIdSync(@NonNull CityIdParam param);
}
