/*
 * Creates the provider objects declared in AppProviders, one new instance per call. Only
 * newAppServiceProvider uses the held AppProviders, passing on its application; the rest need no
 * arguments.
 */
package com.sankuai.sailor.impl;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.mtwebkit.internal.PassportAnalytics;

public final class ProviderFactory {
    /**
     * Source of the application handed to AppServiceProvider.
     */
    public final AppProviders app;

    public ProviderFactory(AppProviders appProviders) {
        this.app = appProviders;
    }

    public final AppProviders.UrlConfigProvider newUrlProvider() {
        return new AppProviders.UrlConfigProvider();
    }

    public final AppProviders.SystemInfoProvider newSystemInfoProvider() {
        return new AppProviders.SystemInfoProvider();
    }

    public final FingerprintInfoProvider newOwlFactory() {
        // Returns a PassportAnalytics typed as the fingerprint info provider.
        return new PassportAnalytics();
    }

    public final AppProviders.TextSceneProvider newTextSceneProvider() {
        return new AppProviders.TextSceneProvider();
    }

    public final AppProviders.AppServiceProvider newAppServiceProvider() {
        return new AppProviders.AppServiceProvider(this.app.app);
    }

    public final AppProviders.LocateProvider newLocateProvider() {
        return new AppProviders.LocateProvider();
    }

    public final AppProviders.StorageProvider newStorageProvider() {
        return new AppProviders.StorageProvider();
    }

    public final AppProviders.MonitorProvider newMonitorProvider() {
        return new AppProviders.MonitorProvider();
    }
}
