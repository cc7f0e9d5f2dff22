package com.meituan.msi.addapter.city;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of getCityById and getCityByIdSync: the id of the city.
 */
@MsiSupport
public class CityIdParam {
    @MsiParamChecker(required = true)
    public long cityId;
}
