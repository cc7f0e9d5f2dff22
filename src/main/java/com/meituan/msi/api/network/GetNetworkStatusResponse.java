/*
 * Carries getNetworkStatus's answer: connection and VPN flags, the network's type and name, a
 * quality score and three round-trip times.
 */
package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getNetworkStatus.
 */
@MsiSupport
public class GetNetworkStatusResponse {
    public boolean isConnected;
    public String networkType;
    public String networkName;
    public boolean isVPNConnected;
    public int networkQuality;
    public long tcpRTT;
    public long httpRTT;
    public long throughRTT;
}
