package com.sankuai.waimai.addrsdk.mvp.model.impl;

/**
 * Takes the cities recommended for a typed city name.
 */
public final class CityRecommendCallback extends AddressCallback {
}
