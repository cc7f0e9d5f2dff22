/*
 * Receives the outcome of a city-locate request and completes a JS bridge call with a TTCityInfo
 * that already holds the chosen city. The fresh-location and cached-location paths both add the
 * located city's id, name and foreign flag, looked up through the CityController, and then report
 * success through the delegate. The failure and raw-location callbacks send nothing.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.TTCityInfo;
import com.meituan.android.base.CityLocateListener;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.meituan.city.CityController;
import com.sankuai.meituan.model.dao.City;

public final class CityLocateCallback implements CityLocateListener {

    private final TTCityInfo cityInfo;

    private final CityController cityManager;

    private final IJSHandlerDelegate delegate;

    public CityLocateCallback(TTCityInfo cityInfo, CityController cityManager, IJSHandlerDelegate delegate) {
        this.cityInfo = cityInfo;
        this.cityManager = cityManager;
        this.delegate = delegate;
    }

    @Override
    public void onLocationChanged(MtLocation location) {

    }

    @Override
    public void onCityLocated(long get) {
        cityInfo.locCityId = String.valueOf(get);
        City locCity = cityManager.getCity(get);
        if (locCity != null) {
            cityInfo.locCityName = locCity.getName();
            if (locCity.isDomestic != null) {
                cityInfo.isForeign = !locCity.isDomestic;
            }
        }
        delegate.successCallback(cityInfo);
    }

    @Override
    public void onLocateFailed() {

    }

    @Override
    public void onUseCachedLocateCity() {
        // Works like onCityLocated, but the id comes from the controller's stored locate result
        // instead of a newly located city.
        cityInfo.locCityId = String.valueOf(cityManager.getLocateCityId());
        City locCity = cityManager.getCity(cityManager.getLocateCityId());
        if (locCity != null) {
            cityInfo.locCityName = locCity.getName();
            if (locCity.isDomestic != null) {
                cityInfo.isForeign = !locCity.isDomestic;
            }
        }
        delegate.successCallback(cityInfo);
    }
}
