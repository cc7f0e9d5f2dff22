package com.meituan.android.httpdns;

/**
 * The kind of network the device is on, as the DNS cache keys and the net-change listeners see it.
 */
public enum NetState {
    NET_UNKNOWN,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_5G
}
