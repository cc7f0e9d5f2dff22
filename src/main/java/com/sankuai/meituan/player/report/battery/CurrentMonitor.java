/*
 * Accumulates battery current and derived power per sample and reports averages and peaks. A
 * change in charging state restarts the window, so averages never mix charging and discharging
 * readings; the window also restarts after each successful collect.
 */
package com.sankuai.meituan.player.report.battery;

import android.content.Context;

import java.util.HashMap;

public final class CurrentMonitor extends BatteryMonitorBase {

    /**
     * Sum of current readings since the last reset, divided by sampleCount for the average.
     */
    public long currentSum;
    public long maxCurrent;
    public double powerSum;
    public double maxPower;
    public double voltage;
    /**
     * -1 until the first sample; the initial mismatch with the first real state triggers a reset
     * on that sample.
     */
    public long chargingState = -1L;
    public long lastChargingState = -1L;

    public CurrentMonitor() {
        // Sampled once per second by default; refreshIntervals may change this.
        this.setIntervalMs(1000L);
        this.sampleCount.set(0);
    }


    @Override
    public final void sample(Context context) {
        this.sampleCount.getAndAdd(1);
        this.chargingState = BatteryUtils.getChargingState(context);
        // Start over when the charging state changes.
        if (this.chargingState != this.lastChargingState) {
            this.reset();
        }
        long currentMa = BatteryUtils.getBatteryCurrent(context);
        this.currentSum += currentMa;
        // Peaks are kept as magnitudes, so a negative reading still raises the maximum by its
        // size.
        this.maxCurrent = Math.max(Math.abs(this.maxCurrent), Math.abs(currentMa));
        this.voltage = BatteryUtils.getBatteryVoltage(context);
        // Example: 450 mA at 3850 mV gives 1732.5 mW, since current times millivolts is divided by
        // 1000.
        double powerMw = (currentMa * this.voltage) / 1000.0d;
        this.powerSum += powerMw;
        this.maxPower = Math.max(Math.abs(this.maxPower), Math.abs(powerMw));
        // Stored last so the next sample compares against this state.
        this.lastChargingState = chargingState;
    }


    @Override
    public final HashMap collect() {
        HashMap result = new HashMap();
        int count = this.sampleCount.get();
        // A zero current sum, such as when every read failed to 0 or no sample ran, suppresses the
        // whole report.
        if (this.currentSum != 0L && count > 0) {
            // Integer division: a sum of 1001 over 2 samples reports 500.
            result.put("MTVOD_BATTERY_CURRENCY", this.currentSum / count);
            // Voltage is the latest reading only, not an average.
            result.put("MTVOD_BATTERY_VOLTAGE", this.voltage);
            result.put("MTVOD_BATTERY_CURRENCY_MAX", this.maxCurrent);
            result.put("MTVOD_BATTERY_POWER", this.powerSum / count);
            result.put("MTVOD_BATTERY_POWER_MAX", this.maxPower);
            result.put("MTVOD_ELECTRIC_CHARGING", this.chargingState);
            this.reset();
        }
        return result;
    }


    @Override
    public final void reset() {
        // The charging state fields are kept, so the restart check still sees the last state after
        // a reset.
        this.sampleCount.set(0);
        this.currentSum = 0L;
        this.maxCurrent = 0L;
        this.powerSum = 0.0d;
        this.maxPower = 0.0d;
    }
}
