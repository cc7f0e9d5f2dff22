/*
 * Holds a process-wide application context and device id set by init, and offers a Cronet socket
 * preconnect helper. The @Keep methods stay callable after code shrinking.
 */
package com.kwai.video.ksmediaplayerkit.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.kwai.middleware.azeroth.utils.DeviceIdUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.video.waynecommon.WayneLogger;
import com.kwai.video.waynecommon.init.WayneCommonInit;
import com.meituan.cronet.nativec.CronetNativeConfig;

public class KSMediaPlayerUtils {

    private static Context appContext = null;
    private static String deviceId = null;

    public static void init(Context context, String deviceId2) {
        appContext = context;
        deviceId = deviceId2;
    }

    public static void setDeviceId(String deviceId2) {
        deviceId = deviceId2;
    }

    @Keep
    public static String getDeviceId() {
        // A null or empty id falls back to DeviceIdUtils with the context given to init, so init
        // should run first. The result is stored for later calls.
        if (TextUtils.isEmpty((CharSequence) deviceId)) {
            deviceId = DeviceIdUtils.getDeviceId(appContext);
        }
        return deviceId;
    }

    @Keep
    public static int preConnect(String url) {
        int ret = -1;
        // Preconnects only when Cronet reports the MTCRONET state, returning 0 in that case.
        // Otherwise nothing is attempted and -1 is returned.
        if (CronetNativeConfig.isInit() == WayneCommonInit.CronetState.STATE_MTCRONET.getValue()) {
            CronetNativeConfig.preconnectSockets(url, 1L);
            ret =  0;
            WayneLogger.log("WayneLivePlayer", "cronetConfig, preconnectSockets: url: " + url);
        } else {
            WayneLogger.log("WayneLivePlayer", "cronetConfig, preconnectSockets, CronetNativeConfig init failed!");
        }
        return ret;
    }
}
