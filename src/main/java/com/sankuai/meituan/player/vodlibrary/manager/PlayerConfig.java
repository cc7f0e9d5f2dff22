package com.sankuai.meituan.player.vodlibrary.manager;

import com.sankuai.meituan.mtlive.core.bean.HornBean;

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

    /** Pool sizes for 32-bit processes and for high, middle and low end devices, as the live horn keeps them. */
    public static class DeviceConfig extends HornBean.LiveConfig.Threshold {
    }
}
