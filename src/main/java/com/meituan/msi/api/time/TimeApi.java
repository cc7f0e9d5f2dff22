/*
 * Serves device-clock and network-time queries as MSI API methods, each in a callback form and a
 * sync form. The callback forms delegate to the sync forms, and getNetworkTimeSync both calls back
 * and returns its response.
 */
package com.meituan.msi.api.time;

import android.os.SystemClock;

import com.meituan.android.time.SntpClock;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.MsiContext;

public class TimeApi implements IMsiApi {

    /**
     * 获取时间
     */
    @MsiApiMethod(name = "getCurrentTime", response = GetCurrentTimeResponse.class)
    public void getCurrentTime(ApiCallback msiContext) {
        GetCurrentTimeResponse response = getCurrentTimeSync();
        msiContext.onSuccess(response);
    }

    /**
     * 获取时间
     */
    @MsiApiMethod(name = "getCurrentTimeSync", response = GetCurrentTimeResponse.class)
    public GetCurrentTimeResponse getCurrentTimeSync() {
        // elapsedRealtime counts from boot including deep sleep, so it fills the device startup
        // time field.
        long now = SystemClock.elapsedRealtime();
        long deviceTime = System.currentTimeMillis();
        // uptimeMillis stops during deep sleep, so the difference is time spent asleep since boot;
        // for example, 10,000 ms elapsed minus 7,000 ms uptime gives 3,000 ms.
        long systemSleepTime = now - SystemClock.uptimeMillis();
        GetCurrentTimeResponse response = new GetCurrentTimeResponse();
        response.deviceStartupTime = now;
        response.deviceTime = deviceTime;
        response.systemSleepTime = systemSleepTime;
        return response;
    }

    /**
     * 获取当前网络时间
     */
    @MsiApiMethod(name = "getNetworkTime", response = GetNetworkTimeResponse.class)
    public void getNetworkTime(ApiCallback context) {
        // The returned response is discarded because the sync method has already delivered it
        // through context.onSuccess.
        getNetworkTimeSync(context);
    }

    /**
     * 获取当前网络时间
     */
    @MsiApiMethod(name = "getNetworkTimeSync", response = GetNetworkTimeResponse.class)
    public GetNetworkTimeResponse getNetworkTimeSync(ApiCallback context) {
        GetNetworkTimeResponse response = new GetNetworkTimeResponse();
        SntpClock.syncTime(MsiContext.getContext());
        response.timestamp = SntpClock.currentTimeMillis();
        context.onSuccess(response);
        return response;
    }
}
