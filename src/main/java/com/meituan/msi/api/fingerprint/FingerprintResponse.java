package com.meituan.msi.api.fingerprint;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of the device fingerprint API.
 */
@MsiSupport
public class FingerprintResponse {
    public String deviceFingerprintData;
}
