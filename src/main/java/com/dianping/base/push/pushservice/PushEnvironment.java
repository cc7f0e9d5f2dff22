package com.dianping.base.push.pushservice;

import android.app.Service;
import android.content.Context;

/**
 * What the app tells the push service about itself: its identity, notification resources and
 * device ids.
 */
public abstract class PushEnvironment {
    public enum EnvType {
        PRODUCT,
        TEST
    }

    public abstract int getNotificationSmallIcon();

    public abstract String getBrand();

    public abstract int getAppIcon();

    /**
     * A colour resource id.
     */
    public abstract int getNotificationColor();

    public abstract String getAppName();

    public abstract String getSchemeHost();

    public abstract boolean isDebug();

    public abstract ForegroundNotificationInfo getForegroundNotificationInfo(Service pushService);

    public abstract EnvType getEnvType();

    public abstract String getDeviceId();

    public abstract String getUuid();

    public boolean isTestEnvironment(Context context) {
        return getEnvType() == EnvType.TEST;
    }
}
