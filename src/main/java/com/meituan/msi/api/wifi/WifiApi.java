/*
 * Answers the front end's Wi-Fi calls. startWifi and stopWifi only set or clear a shared flag, and
 * getConnectedWifi refuses to read the connection until that flag is set. The read goes through
 * the system WifiManager and fails with the same error code when Wi-Fi is off or no network is
 * joined; otherwise it fills a WifiInfoResponse with the cleaned name, access point, signal level
 * and frequency.
 */
package com.meituan.msi.api.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class WifiApi implements IMsiApi {

    /**
     * Volatile, so a start on one thread is seen by a later getConnectedWifi on another thread.
     */
    private volatile boolean started;

    @MsiApiMethod(name = "startWifi")
    public void startWifi(ApiCallback callback) {
        started = true;
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "stopWifi")
    public void stopWifi(ApiCallback callback) {
        started = false;
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "getConnectedWifi", response = WifiInfoResponse.class)
    public void getConnectedWifi(ApiCallback callback) {
        if (!started) {
            callback.onError("wifi not started, call startWifi first", ApiErrors.of(57992));
            return;
        }
        WifiManager manager = (WifiManager) callback.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || !manager.isWifiEnabled()) {
            callback.onError("wifi is off", ApiErrors.of(57992));
            return;
        }
        WifiInfo info = manager.getConnectionInfo();
        // A network id of -1 means the device has joined no network, even though a WifiInfo can
        // still come back.
        if (info == null || info.getNetworkId() == -1) {
            callback.onError("wifi not connected", ApiErrors.of(57992));
            return;
        }
        WifiInfoResponse response = new WifiInfoResponse();
        String ssid = info.getSSID();
        // The system quotes a readable name: "home" comes as "\"home\"".
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        response.SSID = ssid;
        response.BSSID = info.getBSSID();
        // Splits the RSSI into 101 levels, so the reply ranges from 0 to 100 instead of being in
        // dBm.
        response.signalStrength = WifiManager.calculateSignalLevel(info.getRssi(), 101);
        response.frequency = info.getFrequency();
        callback.onSuccess(response);
    }
}
