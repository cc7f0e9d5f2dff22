/*
 * Lazily builds one master locator and two loader objects on top of it, and shares them through a
 * holder-class singleton. Each getter uses double-checked locking on the class monitor with
 * volatile fields, so concurrent first callers create a single instance. Both loader getters go
 * through getMasterLocator, so the master locator is created first and reused. Once an instance
 * exists, the Context passed on later calls is ignored.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.content.Context;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.privacy.locate.MtLocationLoaderWrapper;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class LocatorProvider {
    public volatile MasterLocator masterLocator;
    public volatile MtLocationLoaderWrapper locationLoaderWrapper;
    public volatile LocationLoaderFactory locatorWrapper;

    /**
     * The JVM initializes Holder only on the first getInstance call and only once.
     */
    public static final class Holder {
        public static final LocatorProvider instance = new LocatorProvider();
    }

    public static LocatorProvider getInstance() {
        return Holder.instance;
    }

    public MtLocationLoaderWrapper getLocationLoader(Context context) {
        if (this.locationLoaderWrapper == null) {
            // The nested getMasterLocator call re-enters the same class monitor, which Java
            // monitors allow, so holding it here does not block that call.
            synchronized (LocatorProvider.class) {
                if (this.locationLoaderWrapper == null) {
                    this.locationLoaderWrapper = MtLocationLoaderWrapper.withLifecycle(null, "sailor", getMasterLocator(context));
                }
            }
        }
        return this.locationLoaderWrapper;
    }

    public LocationLoaderFactory getLocatorWrapper(Context context) {
        if (this.locatorWrapper == null) {
            synchronized (LocatorProvider.class) {
                if (this.locatorWrapper == null) {
                    this.locatorWrapper = new LocationLoaderFactoryImpl(getMasterLocator(context));
                }
            }
        }
        return this.locatorWrapper;
    }

    public MasterLocator getMasterLocator(Context context) {
        if (this.masterLocator == null) {
            synchronized (LocatorProvider.class) {
                if (this.masterLocator == null) {
                    RawCall.Factory callFactory;
                    synchronized (this) {
                        callFactory = ServiceRegistry.getCallFactory("oknv");
                    }
                    // The locator keeps the application context rather than whatever context the
                    // first caller passed, since it lives as long as the singleton.
                    this.masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(context.getApplicationContext(), callFactory, "YOUR_LOCATE_AUTH_KEY");
                }
            }
        }
        return this.masterLocator;
    }
}
