/*
 * Carries the device's local IP address and its netmask, both as strings.
 */
package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getLocalIPAddress.
 */
@MsiSupport
public class GetLocalIPAddressResponse {
    public String localip;
    public String netmask;
}
