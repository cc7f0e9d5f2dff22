/*
 * Makes a MasterLocator from a context, a call factory and an auth key, with or without a refresh
 * interval.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Makes the one locator of the process.
 */
public interface MasterLocatorFactory {

    MasterLocator createMasterLocator(Context context, RawCall.Factory callFactory, String authKey);

    MasterLocator createMasterLocator(Context context, RawCall.Factory callFactory, String authKey, int refreshInterval);
}
