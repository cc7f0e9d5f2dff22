/*
 * Lazily builds the one master locator that the location classes share. It uses a
 * MasterLocatorFactoryImpl given the SecurityHelper context, a RawCallFactory for network calls,
 * an app key and a refresh interval.
 */
package com.meituan.android.singleton;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactory;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class MasterLocatorSingleton {

    public static final LazySingleton<MasterLocator> masterLocatorHolder = new LazySingleton<MasterLocator>() {
        @Override
        public final MasterLocator create() {
            final MasterLocatorFactory masterLocatorFactory = new MasterLocatorFactoryImpl();
            final Context context = SecurityHelper.getContext();
            // Its calls are routed to the call factory registered as oknv in ServiceRegistry.
            final RawCall.Factory callFactory = new RawCallFactory();
            final LazySingleton<MasterLocator> holder = MasterLocatorSingleton.masterLocatorHolder;
            final String appKey = "YOUR_LOCATE_APP_KEY";
            final int refreshInterval = 1;
            return masterLocatorFactory.createMasterLocator(context, callFactory, appKey, refreshInterval);
        }
    };

    public static MasterLocator getMasterLocator() {
        // The first call creates the locator under LazySingleton's lock, and every later call
        // returns that same one.
        return MasterLocatorSingleton.masterLocatorHolder.get();
    }
}
