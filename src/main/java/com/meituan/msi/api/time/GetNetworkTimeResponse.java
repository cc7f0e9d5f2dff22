package com.meituan.msi.api.time;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getNetworkTime: the network-corrected time in milliseconds.
 */
@MsiSupport
public class GetNetworkTimeResponse {
    public long timestamp;
}
