package com.meituan.msi.api.batteryinfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Whether the system exempts the app from battery optimizations.
 */
@MsiSupport
public class BatteryOptimizationsResponse {
    public boolean isIgnoring;
}
