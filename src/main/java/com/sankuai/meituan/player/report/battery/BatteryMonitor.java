/*
 * Samples battery level, temperature, charging state and thermal state, and turns successive
 * readings into per-second rates of change. The inherited shouldSample decides when sample runs
 * and flags a stale gap; sample then either resets the rates to -1 or computes them from the
 * previous reading. collect emits everything only while both last values are non-negative and then
 * resets, so each window is reported once.
 */
package com.sankuai.meituan.player.report.battery;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;

public final class BatteryMonitor extends BatteryMonitorBase {

    /**
     * -1 means unknown; otherwise 1 when charging or full, 0 otherwise, as mapped by BatteryUtils.
     */
    public volatile int chargingState;
    /**
     * Last battery level percentage; -1 is the sentinel for no reading since the last reset.
     */
    public volatile long lastElectric;
    /**
     * Level change per second between the last two samples; -1 when the previous sample was stale.
     */
    public volatile float electricSpeed;
    public volatile long lastTemperature;
    public volatile float temperatureSpeed;
    /**
     * Not volatile and not cleared by reset, so it keeps the last thermal bucket across reports.
     */
    public int thermalState;
    /**
     * Elapsed-realtime of the previous rate computation, used as the divisor base for the next
     * one.
     */
    public volatile long lastSampleTime2;

    @Override
    public final void sample(Context context) {
        this.chargingState = BatteryUtils.getChargingState(context);
        this.thermalState = BatteryUtils.getThermalStatus(context);
        int currentLevel = BatteryUtils.getBatteryLevel(context);
        int currentTemp = BatteryUtils.getBatteryTemperature(context);
        // After a gap of more than two intervals the old reading is too old to form a rate, so
        // both rates are set to -1 and the flag is cleared.
        if (this.isStale()) {
            this.electricSpeed = -1.0f;
            this.temperatureSpeed = -1.0f;
            this.clearStale();
        } else {
            long currentTime = SystemClock.elapsedRealtime();
            // Example: level 80 then 79 over 60000 ms gives elapsedSeconds 60 and electricSpeed
            // -1/60, about -0.0167 per second.
            float elapsedSeconds = (currentTime - this.lastSampleTime2) / 1000.0f;
            this.electricSpeed = (currentLevel - this.lastElectric) * 1.0f / elapsedSeconds;
            this.temperatureSpeed = (currentTemp - this.lastTemperature) * 1.0f / elapsedSeconds;
            this.lastSampleTime2 = currentTime;
        }
        // The current reading is stored on both paths so the next sample can compute a rate
        // against it.
        this.lastElectric = currentLevel;
        this.lastTemperature = currentTemp;
    }


    @Override
    public final HashMap collect() {
        HashMap result = new HashMap();
        // The -1 sentinels from reset or construction suppress the report until a sample has
        // stored real values.
        if (this.lastElectric >= 0L && this.lastTemperature >= 0L) {
            result.put("MTVOD_ELECTRIC_VALUE", this.lastElectric);
            result.put("MTVOD_TEMPERATURE_VALUE", this.lastTemperature);
            // Rates are formatted with "#.00", so -0.0167 becomes "-.02" and -1 becomes "-1.00".
            result.put("MTVOD_ELECTRIC_SPEED", BatteryMonitorManager.DECIMAL_FORMAT.format(this.electricSpeed));
            result.put("MTVOD_TEMPERATURE_SPEED", BatteryMonitorManager.DECIMAL_FORMAT.format(this.temperatureSpeed));
            result.put("MTVOD_ELECTRIC_CHARGING", this.chargingState);
            result.put("MTVOD_THERMAL_STATE", this.thermalState);
            // Resetting after emitting means a second collect without a new sample returns an
            // empty map.
            this.reset();
            return result;
        }
        return result;
    }


    @Override
    public final void reset() {
        this.lastElectric = -1L;
        this.electricSpeed = -1.0f;
        this.lastTemperature = -1L;
        this.temperatureSpeed = -1.0f;
        this.chargingState = -1;
        // Zeroing the time base, not the stale flag, is what reset does; thermalState is left
        // unchanged.
        this.lastSampleTime2 = 0L;
    }
}
