package com.meituan.msi.api.batteryinfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getBatteryInfo: the charge in percent and whether it is charging.
 */
@MsiSupport
public class GetBatteryInfoResponse {
    public int level;
    public boolean isCharging;
}
