/*
 * Samples this process's PSS and the phone's memory totals, and reports the latest PSS plus
 * averages of the phone values. queryMemoryUsage is a separate static helper that caches a usage
 * percentage for two seconds across all callers.
 */
package com.sankuai.meituan.player.report.battery;

import android.content.Context;
import android.os.Debug;

import com.meituan.metrics.util.DeviceUtil;

import java.util.HashMap;

public final class MemoryMonitor extends BatteryMonitorBase {

    /**
     * Time and value of the last queryMemoryUsage result, shared by every instance.
     */
    public static volatile long lastSampleTime3;
    public static volatile float lastMemoryPercent = -1.0f;
    public int pidPss;
    public int nativePss;
    public int dalvikPss;
    public long phoneTotalSum;
    public long phoneUsedSum;
    public long maxUsage;

    public MemoryMonitor() {
        this.setIntervalMs(10000L);
        this.sampleCount.set(0);
    }

    /**
     * Example: queryPhoneMemory 8000 and queryTotalPhoneMemory 6000 give 6000 * 100 / 8000 = 75.0.
     */
    public static float queryMemoryUsage(Context context) {
        if (System.currentTimeMillis() - lastSampleTime3 < 2000L) {
            return lastMemoryPercent;
        }
        try {
            long phoneTotal = Long.parseLong(DeviceUtil.queryPhoneMemory(context));
            long phoneUsed = Long.parseLong(DeviceUtil.queryTotalPhoneMemory(context));
            lastMemoryPercent = (phoneUsed * 100.0f) / phoneTotal;
            lastSampleTime3 = System.currentTimeMillis();
            return lastMemoryPercent;
        } catch (Exception e) {
            return -1.0f;
        }
    }


    @Override
    public final void sample(Context context) {
        try {
            this.sampleCount.getAndAdd(1);
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            // PSS values are overwritten each sample, so collect reports the latest reading, not
            // an average.
            this.pidPss = memInfo.getTotalPss();
            this.nativePss = memInfo.nativePss;
            this.dalvikPss = memInfo.dalvikPss;
            long phoneTotal = Long.parseLong(DeviceUtil.queryPhoneMemory(context));
            long phoneUsed = Long.parseLong(DeviceUtil.queryTotalPhoneMemory(context));
            // Phone values are summed across samples and averaged in collect.
            this.phoneTotalSum += phoneTotal;
            this.phoneUsedSum += phoneUsed;
            long usage = (this.phoneTotalSum / this.phoneUsedSum) * 100L;
            this.maxUsage = Math.max(this.maxUsage, usage);
        } catch (Exception e) {
        }
    }


    @Override
    public final HashMap collect() {
        HashMap result = new HashMap();
        int count = this.sampleCount.get();
        // PSS is reported whenever present, even when the phone figures are not.
        if (this.pidPss > 0) {
            result.put("MTVOD_MEMORY_PID_PSS", this.pidPss);
            result.put("MTVOD_MEMORY_PID_NATIVE_PSS", this.nativePss);
            result.put("MTVOD_MEMORY_PID_DALVIK_PSS", this.dalvikPss);
        }
        if (this.phoneTotalSum > 0L && this.phoneUsedSum > 0L && count > 0) {
            result.put("MTVOD_MEMORY_PHONE_TOTAL", this.phoneTotalSum / count);
            result.put("MTVOD_MEMORY_PHONE_USED", this.phoneUsedSum / count);
            // Example: totals summing to 16000 and used values to 12000 over two samples give
            // 8000, 6000 and "75.00".
            result.put("MTVOD_MEMORY_PHONE_USAGE",
                    BatteryMonitorManager.DECIMAL_FORMAT.format((double) this.phoneUsedSum / this.phoneTotalSum * 100.0d));
            // Reset runs only in this branch, so a report with PSS but no phone figures leaves the
            // state in place.
            this.reset();
        }
        return result;
    }


    @Override
    public final void reset() {
        // maxUsage is not cleared here and carries across reports.
        this.pidPss = 0;
        this.nativePss = 0;
        this.dalvikPss = 0;
        this.phoneTotalSum = 0L;
        this.phoneUsedSum = 0L;
        this.sampleCount.set(0);
    }
}
