package com.sankuai.waimai.addrsdk.mvp.model.impl;

/**
 * Takes the list of cities that can be picked.
 */
public final class CityListCallback extends AddressCallback {
}
