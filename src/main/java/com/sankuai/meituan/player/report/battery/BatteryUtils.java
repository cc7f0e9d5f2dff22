/*
 * Stateless readers for battery and thermal values from system services and the sticky
 * battery-changed broadcast. Each call re-reads the system and converts a failure into a sentinel:
 * -1 for most values, 0 for temperature.
 */
package com.sankuai.meituan.player.report.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

public final class BatteryUtils {

    /**
     * Reads battery property 2, keeps its magnitude, and shrinks large readings; any failure gives
     * -1.
     */
    public static long getBatteryCurrent(Context context) {
        long result;
        try {
            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            result = manager.getLongProperty(2);
            // Example: -1200 becomes 1200, which is not above 10000 and is returned as is.
            if (result < 0L) {
                result = -result;
            }
            if (result > 10000L) {
                // Example: 450000 is above 10000 and becomes 450.
                result /= 1000L;
            }
        } catch (Throwable throwable) {
            result = -1L;
            throwable.getMessage();
        }
        return result;
    }

    /**
     * Registering with a null receiver returns the current sticky battery intent without
     * subscribing to later changes.
     */
    public static int getBatteryLevel(Context context) {
        int level = -1;
        Intent intent = null;
        try {
            intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        try {
            if (intent != null) {
                int rawLevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                if (scale > 0) {
                    // Example: level 57 with scale 100 gives 57; a missing or zero scale leaves
                    // the result at -1.
                    level = (rawLevel * 100) / scale;
                }
            }
        } catch (Exception e) {
        }
        return level;
    }

    public static int getBatteryTemperature(Context context) {
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                // A missing broadcast or any failure yields 0 here, not -1, so callers cannot tell
                // it from a real zero reading.
                return 0;
            }
            return intent.getIntExtra("temperature", 0);
        } catch (Throwable throwable) {
            throwable.getMessage();
            return 0;
        }
    }

    /**
     * A null intent throws inside the try and, like any other failure, yields -1.0.
     */
    public static double getBatteryVoltage(Context context) {
        double voltage;
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            float rawVoltage = intent.getIntExtra("voltage", -1);
            // Values below 100 are taken as volts and scaled to millivolts.
            if (rawVoltage < 100.0f) {
                // Example: a reading of 4 becomes 4000, while 3850 is kept; a missing extra of -1
                // becomes -1000.
                rawVoltage *= 1000.0f;
            }
            voltage = rawVoltage;
        } catch (Throwable throwable) {
            throwable.getMessage();
            voltage = -1.0d;
        }
        return voltage;
    }

    public static int getChargingState(Context context) {
        int state = -1;
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int status = intent.getIntExtra("status", -1);
                // Status 2 or 5 maps to 1, any other status to 0; -1 means the broadcast could not
                // be read.
                state = (status == 2 || status == 5) ? 1 : 0;
            }
        } catch (Throwable e) {
        }
        return state;
    }

    public static int getThermalStatus(Context context) {
        int status;
        try {
            // Thermal status is only queried on API level 29 and above; older devices report -1.
            if (Build.VERSION.SDK_INT < 29) {
                status = -1;
            } else {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm == null) {
                    status = -1;
                } else {
                    // Collapses the platform's thermal levels into buckets: 0 to 0, 1 and 2 to 1,
                    // 3 to 2, 4 to 6 to 3, anything else to -1.
                    int thermalStatus = pm.getCurrentThermalStatus();
                    if (thermalStatus == 0) {
                        status = 0;
                    } else if (thermalStatus == 1 || thermalStatus == 2) {
                        status = 1;
                    } else if (thermalStatus == 3) {
                        status = 2;
                    } else if (thermalStatus == 4 || thermalStatus == 5 || thermalStatus == 6) {
                        status = 3;
                    } else {
                        status = -1;
                    }
                }
            }
            return status;
        } catch (Throwable t) {
            return -1;
        }
    }
}
