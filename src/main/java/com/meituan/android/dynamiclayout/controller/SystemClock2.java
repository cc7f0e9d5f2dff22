/*
 * Clock backed by the host controller's time sources.
 */
package com.meituan.android.dynamiclayout.controller;

public final class SystemClock2 implements Clock {
    public final DynamicLayoutController host;

    public SystemClock2(DynamicLayoutController host) {
        this.host = host;
    }

    // 有网络工具时使用其提供的时间，否则使用系统时间
    public long currentTimeMillis() {
        // networkUtil is read on every call, so setting it later changes the time source.
        if (host.networkUtil == null) {
            return System.currentTimeMillis();
        }
        return host.networkUtil.getNtpTime();
    }

    @Override
    public long getNtpTime() {
        return currentTimeMillis();
    }
}
