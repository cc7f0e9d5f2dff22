package com.sankuai.meituan.player.vodlibrary.manager;

import java.util.HashMap;

/**
 * The player pool config of the A/B test (AbTestConfigs.getPlayerManagerConfig), read with Gson:
 * the pool size, by default and by device, and which businesses use the pool.
 */
public class PlayerConfig {
    private int defaultCount;
    private DeviceConfig deviceConfig;
    private boolean enabled;
    private HashMap<String, Object> bizMap;
    private HashMap<String, Object> blockMap;

    public int getDefaultCount() {
        return defaultCount;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Businesses that never use the player pool, by cache key. */
    public HashMap<String, Object> getBizMap() {
        return bizMap;
    }

    /** While the pool is enabled, the businesses that may still use it, by cache key. */
    public HashMap<String, Object> getBlockMap() {
        return blockMap;
    }

    /** Pool sizes for 32-bit processes and for high, middle and low end devices; 0 is unset. */
    public static class DeviceConfig {
        private int bit32Count;
        private int highCount;
        private int middleCount;
        private int lowCount;

        public int get32BitCount() {
            return bit32Count;
        }

        public int getHighCount() {
            return highCount;
        }

        public int getMiddleCount() {
            return middleCount;
        }

        public int getLowCount() {
            return lowCount;
        }
    }
}
