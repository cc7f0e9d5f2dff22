/*
 * Makes a new MasterLocator on each call; the call factory is not passed to it.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public class MasterLocatorFactoryImpl implements MasterLocatorFactory {

    @Override
    public MasterLocator createMasterLocator(Context context, RawCall.Factory callFactory, String authKey) {
        // Without an interval, the refresh interval is 1, which is minutes by MasterLocator's
        // field comment.
        return new MasterLocator(context, authKey, 1);
    }

    @Override
    public MasterLocator createMasterLocator(Context context, RawCall.Factory callFactory, String authKey,
                                             int refreshInterval) {
        return new MasterLocator(context, authKey, refreshInterval);
    }
}
