package com.meituan.msi.api.caniuse;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of canIUse.
 */
@MsiSupport
public class CanIUseApiResponse {
    public boolean result;
}
