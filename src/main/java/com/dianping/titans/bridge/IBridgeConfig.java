package com.dianping.titans.bridge;

import android.content.Context;

import java.util.Map;

/**
 * The host app's settings of the bridge: debug, which schemes may call it, sign-in tokens and the
 * app's identity.
 */
public interface IBridgeConfig {
    boolean isDebug();

    boolean isAccessWhite(String scheme);

    boolean isSchemeInWhite(String scheme);

    boolean supportSSO();

    String scheme();

    String innerUrlKey();

    String userToken();

    String ssoToken();

    String wxId();

    String knbAppid();

    int catId();

    Map<String, String> appInfoExtra();

    String getDeviceLevel(Context context);

    String mac(Context context);

    String imei(Context context);
}
