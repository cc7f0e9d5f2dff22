/*
 * Hands out BusinessLocationLoader objects bound to the shared master locator from
 * MasterLocatorSingleton, and defines a factory subclass over that locator.
 */
package com.meituan.android.singleton;

import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;

public final class LocationLoaderSingletons {

    public static final class MasterLocationLoaderFactory extends LocationLoaderFactoryImpl {
        public MasterLocationLoaderFactory(final MasterLocator locator) {
            super(locator);
        }
    }

    // the factory holder is created but never stored
    static {
        new LazySingleton<MasterLocationLoaderFactory>() {
            @Override
            public final MasterLocationLoaderFactory create() {
                return new MasterLocationLoaderFactory(MasterLocatorSingleton.getMasterLocator());
            }
        };
    }

    public static BusinessLocationLoader createLocationLoader(String businessId) {
        // Each call builds a new loader, but all of them share the single master locator, which is
        // created on its first use.
        return new BusinessLocationLoader(businessId, MasterLocatorSingleton.getMasterLocator());
    }
}
