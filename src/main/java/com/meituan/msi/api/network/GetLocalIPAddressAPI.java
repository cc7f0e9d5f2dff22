/*
 * Reports the IPv4 address and dotted netmask of the up interface named wlan0. It walks the
 * system's network interfaces, skips any that are null, down or named otherwise, fills the
 * response from the first wlan0 found and stops there. Any exception during the walk goes to
 * onError instead of onSuccess.
 */
package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.log.MsiLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class GetLocalIPAddressAPI implements IMsiApi {

    @MsiApiMethod(name = "getLocalIPAddress", response = GetLocalIPAddressResponse.class)
    public void getLocalIPAddress(ApiCallback callback) {
        GetLocalIPAddressResponse response = new GetLocalIPAddressResponse();
        try {
            Enumeration<?> enumNetworkInterface = NetworkInterface.getNetworkInterfaces();
            if (enumNetworkInterface != null) {
                while (enumNetworkInterface.hasMoreElements()) {
                    NetworkInterface networkInterface = (NetworkInterface) enumNetworkInterface.nextElement();
                    if (networkInterface == null || !networkInterface.isUp()) {
                        continue;
                    }
                    String interfaceName = networkInterface.getName();
                    if (!"wlan0".equals(interfaceName)) {
                        continue;
                    }
                    // If wlan0 carries several IPv4 addresses, each overwrites the previous one,
                    // so the last listed wins; with none, localip and netmask stay unset but
                    // success is still reported.
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                        InetAddress address = interfaceAddress.getAddress();
                        if (address instanceof Inet4Address) {
                            response.localip = address.getHostAddress();
                            String netmask = "255.255.255.255";
                            short prefixLength = interfaceAddress.getNetworkPrefixLength();
                            // Out-of-range prefix lengths keep the all-ones default netmask.
                            if (prefixLength < 0 || prefixLength > 32) {
                                MsiLogger.log("getLocalIPAddress invalid prefix length: " + prefixLength);
                            } else {

                                // 计算掩码
                                int mask = prefixLength == 0 ? 0 : 0xffffffff << (32 - prefixLength);
                                netmask = ((mask >> 24) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "."
                                        + ((mask >> 8) & 0xFF) + "." + (mask & 0xFF);
                            }
                            response.netmask = netmask;
                        } else {
                            MsiLogger.log("getLocalIPAddress not v4: " + address.getHostAddress());
                        }
                    }
                    // The break runs after the first up wlan0 even when it had no IPv4 address.
                    break;
                }
            }
            callback.onSuccess(response);
        } catch (Exception e) {
            MsiLogger.log("getLocalIPAddress error: " + MsiLogger.getStackTraceString(e));
            callback.onError(500, e.getMessage(), ApiErrors.of(57992));
        }
    }
}
