/*
 * Process-wide holder that hands out the host's provider interfaces. Each getter forwards to the
 * ProviderFactory set through setImplementation and calls the matching factory method on every
 * call. The environment is a separate, settable EnvironmentProvider. The nested Holder class
 * creates the single instance lazily on the first getInstance call, and its static block installs
 * RetrofitManager's instance as the environment before that call returns.
 */
package com.sankuai.sailor.infra.provider;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.provider.interfaces.ConfigProvider;
import com.sankuai.sailor.infra.provider.interfaces.DeviceInfoProvider;
import com.sankuai.sailor.infra.provider.interfaces.EnvironmentProvider;
import com.sankuai.sailor.infra.provider.interfaces.LocationProvider;
import com.sankuai.sailor.infra.provider.interfaces.SessionProvider;
import com.sankuai.sailor.infra.provider.interfaces.TrackingProvider;
import com.sankuai.sailor.infra.provider.interfaces.UserProvider;

public final class ProviderHub {
    /**
     * Must be set with setImplementation before any provider getter runs, because every getter
     * dereferences it and throws NullPointerException while it is null. Both fields are public and
     * written without synchronization.
     */
    public ProviderFactory implementation;
    public EnvironmentProvider environment;

    /**
     * The JVM initialises Holder once, on first access, and guards that step, so concurrent first
     * calls all see the same instance with its environment already set.
     */
    public static final class Holder {
        public static final ProviderHub INSTANCE = new ProviderHub();

        static {
            INSTANCE.setEnvironment(com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager.getInstance());
        }
    }

    public static com.sankuai.sailor.infra.provider.ProviderHub getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Getters map to factory methods by a fixed pairing that the names do not show, e.g.
     * getLocationProvider uses newUrlProvider and getUserProvider uses newLocateProvider.
     */
    public final LocationProvider getLocationProvider() {
        return this.implementation.newUrlProvider();
    }

    public final DeviceInfoProvider getDeviceInfoProvider() {
        return this.implementation.newSystemInfoProvider();
    }

    public final FingerprintInfoProvider getFingerprintInfoProvider() {
        return this.implementation.newOwlFactory();
    }

    public final TrackingProvider getTrackingProvider() {
        return this.implementation.newTextSceneProvider();
    }

    public final ParamsProvider getParamsProvider() {
        return this.implementation.newAppServiceProvider();
    }

    public final UserProvider getUserProvider() {
        return this.implementation.newLocateProvider();
    }

    public final SessionProvider getSessionProvider() {
        return this.implementation.newStorageProvider();
    }

    public final ConfigProvider getConfigProvider() {
        return this.implementation.newMonitorProvider();
    }

    public final EnvironmentProvider getEnvironment() {
        return this.environment;
    }

    public final void setImplementation(ProviderFactory implementation) {
        this.implementation = implementation;
    }

    /**
     * True exactly when an implementation is set; in that case newAppServiceProvider is invoked
     * once before returning.
     */
    public final boolean hasImplementation() {
        boolean flag = false;
        if (this.implementation != null) {
            implementation.newAppServiceProvider();
            flag = true;
        }
        return flag;
    }

    public final void setEnvironment(EnvironmentProvider environment) {
        this.environment = environment;
    }
}
