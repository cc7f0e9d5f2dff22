package com.meituan.msi.api.accessibility;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Whether a screen reader (touch exploration) is on.
 */
@MsiSupport
public class AccessibilityResponse {
    public boolean open;
}
