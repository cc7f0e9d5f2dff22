/*
 * One eagerly built instance forwards each getter to PayBaseConfig.getProvider(), which is fetched
 * again on every call. So each call sees whatever provider PayBaseConfig returns at that moment,
 * and nothing is cached here.
 */
package com.meituan.android.internationCashier.config;

import android.app.Application;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.config.PayBaseProvider;

/**
 * The host app, user and device as the cashier sends them with a payment, read at each call from
 * the pay service's provider.
 */
public final class CashierConfig {
    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final CashierConfig INSTANCE = new CashierConfig();

    private CashierConfig() {
    }

    public static CashierConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Every getter goes through here, and if this returns null, every getter below throws a
     * NullPointerException.
     */
    private static PayBaseProvider provider() {
        return PayBaseConfig.getProvider();
    }

    public String getAppChannel() {
        return provider().getChannel();
    }

    /** The host app's label. */
    public String getAppName() {
        Application application = provider().getApplication();
        // loadLabel gives a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public String getAppVersion() {
        return provider().getVersionName();
    }

    public String getDeviceFingerprint() {
        return provider().getFingerprint();
    }

    public String getDeviceId() {
        return provider().getDeviceId();
    }

    public String getDeviceSystemVersion() {
        return provider().getOsVersion();
    }

    public String getDeviceUuid() {
        return provider().getUuid();
    }

    public String getCityId() {
        return provider().getCityId();
    }

    public String getUserId() {
        return provider().getUserId();
    }

    public MtLocation getLocation() {
        return provider().getLocation();
    }

    public String getUserToken() {
        return provider().getToken();
    }
}
