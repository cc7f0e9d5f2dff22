/*
 * Supplies host and device information to the pay service by extending PayBaseProvider and
 * forwarding each method to the static PayInitializer.adapter. It keeps no state of its own, so
 * every call reads whichever adapter PayInitializer.init last stored. Every method dereferences
 * that adapter, so calling any of them before init throws NullPointerException. The version code
 * and version name are the exceptions to plain forwarding: they return fixed literals.
 */
package com.sankuai.globalpay.launcher.config;

import android.app.Application;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.globalpay.service.config.PayBaseProvider;

/**
 * 用于连接宿主能力
 */

public final class LauncherPayProvider extends PayBaseProvider {

    @Override
    public final String getChannel() {
        return PayInitializer.adapter.getChannel();
    }

    @Override
    public final int getVersionCode() {
        // The adapter is still consulted, so it must be set, but its value is dropped and the
        // constant below is returned instead.
        PayInitializer.adapter.getVersionCode();
        return 300120411;
    }

    @Override
    public final String getVersionName() {
        PayInitializer.adapter.getVersionName();
        return "3.12.411";
    }

    @Override
    public final Application getApplication() {
        return PayInitializer.adapter.getApplication();
    }

    @Override
    public final String getDeviceId() {
        return PayInitializer.adapter.getDeviceId();
    }

    @Override
    public final String getAppId() {
        // The adapter's app id is turned into text with String.valueOf before it reaches the pay
        // service.
        return String.valueOf(PayInitializer.adapter.getAppId());
    }

    @Override
    public final String getUserId() {
        return PayInitializer.adapter.getUserId();
    }

    @Override
    public final String getToken() {
        return PayInitializer.adapter.getToken();
    }

    @Override
    public final String getCity() {
        return PayInitializer.adapter.getCity();
    }

    @Override
    public final MtLocation getLocation() {
        return PayInitializer.adapter.getLocation();
    }

    @Override
    public final String getOsVersion() {
        return PayInitializer.adapter.getOsVersion();
    }

    @Override
    public final void prepareStorage() {
        // Calling getClass on the adapter only throws NullPointerException when
        // PayInitializer.init has not run yet; no storage work is done here.
        PayInitializer.adapter.getClass();
    }

    @Override
    public final String getUuid() {
        return PayInitializer.adapter.getUuid();
    }

    @Override
    public final String getFingerprint() {
        return PayInitializer.adapter.getFingerprint();
    }

    @Override
    public final String getLanguage() {
        return PayInitializer.adapter.getLanguage();
    }

    @Override
    public final String getLocale() {
        return PayInitializer.adapter.getLocale();
    }

    @Override
    public final String getImsi() {
        return PayInitializer.adapter.getImsi();
    }

    @Override
    public final String getPlatform() {
        return PayInitializer.adapter.getPlatform();
    }

    @Override
    public final String getAdyenChannel() {
        return PayInitializer.adapter.getAdyenChannel();
    }

}
