package com.meituan.met.mercury.load.core;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * What the resource loader asks of the app: the client its requests go through and the user,
 * city, app and channel they are made for. Read on each request, so changes show at once.
 */
public abstract class LoadConfig {
    public abstract RawCall.Factory getCallFactory();

    public abstract String getCityId();

    public abstract String getUserId();

    public abstract int getMobileAppId();

    public abstract String getUuid();

    public abstract String getChannel();

    public abstract boolean enableDebug();
}
