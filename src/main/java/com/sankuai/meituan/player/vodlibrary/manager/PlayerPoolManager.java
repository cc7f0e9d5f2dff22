/*
 * A singleton that builds the shared PlayerPool from two configuration sources and decides for
 * each cache key whether a player may use it. While the pool or PlayerConfig is missing, each
 * getInstance call parses the AbTest JSON and picks a size from the 32-bit and device-level
 * counts. It then builds a new pool and merges any existing one into it. While the pool or
 * liveConfig is missing, it reads the Horn live config and creates a pool only if none exists yet.
 * findPool gates restorePlayer and removePlayer, and the count getters return -1 when there is no
 * pool.
 */
package com.sankuai.meituan.player.vodlibrary.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;
import com.sankuai.meituan.player.vodlibrary.AbTestConfigs;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

import java.util.Objects;

public final class PlayerPoolManager {

    //播放器缓存
    public PlayerPool pool;

    public PlayerConfig config;

    public final Gson gson = new Gson();

    /**
     * The device level is looked up once and then reused by both sizing paths.
     */
    public DeviceUtil.LEVEL deviceLevel;

    public HornBean.LiveConfig liveConfig;

    public static volatile PlayerPoolManager instance;

    /**
     * Configuration is retried on every call until it resolves, so the returned instance may still
     * have a null pool or config.
     */
    public static PlayerPoolManager getInstance() {
        if (instance == null) {
            synchronized (PlayerPoolManager.class) {
                if (instance == null) {
                    instance = new PlayerPoolManager();
                }
            }
        }

        // If the JSON is empty or fails to parse, config stays null and parsing is tried again on
        // the next call.
        if(instance.pool == null || instance.config == null){
            String poolConfig = AbTestConfigs.getPlayerManagerConfig();
            if (!TextUtils.isEmpty(poolConfig)) {
                try {
                    instance.config = instance.gson.fromJson(poolConfig, PlayerConfig.class);
                } catch (Exception e) {
                    e.getMessage();
                }

                if (instance.config != null) {
                    // The default count comes first. The 32-bit count replaces it on a process
                    // that is not 64-bit when it is positive; otherwise a positive count for the
                    // device's level replaces it. For example, a 64-bit HIGH device with highCount
                    // 0 and default 8 gets 8.
                    int activeCacheSize = instance.config.getDefaultCount();
                    //兼容设备分级
                    PlayerConfig.DeviceConfig deviceConfig = instance.config.getDeviceConfig();
                    if (deviceConfig != null) {
                        //区分32位/64位
                        if (!ProcessUtils.is64Bit() && deviceConfig.get32BitCount() > 0) {
                            activeCacheSize = deviceConfig.get32BitCount();
                        } else {
                            //区分高中低端机
                            if (instance.deviceLevel == null) {
                                instance.deviceLevel = DeviceUtil.getDeviceLevel(LiveEngineManager.getInstance().getContext());
                            }
                            Objects.toString(instance.deviceLevel);
                            if (instance.deviceLevel == DeviceUtil.LEVEL.HIGH && deviceConfig.getHighCount() > 0) {
                                activeCacheSize = deviceConfig.getHighCount();
                            } else if (instance.deviceLevel == DeviceUtil.LEVEL.MIDDLE && deviceConfig.getMiddleCount() > 0) {
                                activeCacheSize = deviceConfig.getMiddleCount();
                            } else if (instance.deviceLevel == DeviceUtil.LEVEL.LOW && deviceConfig.getLowCount() > 0) {
                                activeCacheSize = deviceConfig.getLowCount();
                            }
                        }
                    }

                    // PlayerPool itself raises any size below 2, including zero or a negative
                    // default, to 2.
                    PlayerPool newPool = new PlayerPool(activeCacheSize);
                    // If the Horn path built a pool earlier, its players are carried into the new
                    // pool rather than dropped.
                    if (instance.pool != null) {//重建缓存时迁移旧缓存中的播放器
                        newPool.merge(instance.pool);
                    }
                    instance.pool = newPool;
                }
            }
        }

        //缓存或直播配置为空时，从直播配置读取缓存大小
        if(instance.pool == null || instance.liveConfig == null){
            HornBean hornBean = HornConfigManager.getInstance().getHornBean();
            if(hornBean != null){
                HornBean.LiveConfig liveConfig = hornBean.getLiveConfig();
                if(liveConfig != null){
                    instance.liveConfig = liveConfig;
                    int activeCacheSize;
                    HornBean.LiveConfig.Threshold threshold = liveConfig.getThreshold();
                    if(threshold != null){
                        //区分32位/64位
                        if (!ProcessUtils.is64Bit() && threshold.get32BitCount() > 0) {
                            activeCacheSize = threshold.get32BitCount();
                        }else {
                            //区分高中低端机
                            if (instance.deviceLevel == null) {
                                instance.deviceLevel = DeviceUtil.getDeviceLevel(LiveEngineManager.getInstance().getContext());
                            }
                            Objects.toString(instance.deviceLevel);
                            if (instance.deviceLevel == DeviceUtil.LEVEL.HIGH && threshold.getHighCount() > 0) {
                                activeCacheSize = threshold.getHighCount();
                            } else if (instance.deviceLevel == DeviceUtil.LEVEL.MIDDLE && threshold.getMiddleCount() > 0) {
                                activeCacheSize = threshold.getMiddleCount();
                            } else if (instance.deviceLevel == DeviceUtil.LEVEL.LOW && threshold.getLowCount() > 0) {
                                activeCacheSize = threshold.getLowCount();
                            } else {
                                // Unlike the AbTest path, the default count is chosen here
                                // explicitly when no level-specific count is positive.
                                activeCacheSize = liveConfig.getDefaultCount();
                            }
                        }
                    }else {
                        activeCacheSize = liveConfig.getDefaultCount();
                    }

                    // A size of zero or less means this path creates no pool.
                    if(activeCacheSize > 0 && instance.pool == null){
                        instance.pool = new PlayerPool( activeCacheSize);
                    }
                }
            }
        }

        return instance;
    }

    public final void removePlayer(String cacheKey, MTVodPlayer player){
        PlayerPool playerPool = findPool(cacheKey, player);
        if(playerPool != null) {
            playerPool.removePlayer(player);
        }
    }

    /**
     * 查找可用的播放器缓存
     */
    public final PlayerPool findPool(String cacheKey, MTVodPlayer player){
        // Each of these checks returns no pool: the feature flag off, a null player, or no
        // configuration loaded.
        if(!VodFeatureFlags.getInstance().isPlayerManagerEnabled()) {
            return null;
        }

        if (player == null) {
            return null;
        }

        if (config == null && liveConfig == null) {
            return null;
        }

        // A key listed in either bizMap never gets a pool. Otherwise the pool is returned only if
        // each loaded config is disabled or lists the key in its blockMap. For example, with an
        // enabled config whose blockMap holds "feed" and no liveConfig, "feed" gets the pool and
        // "detail" does not.
        if (config != null && config.getBizMap() != null && config.getBizMap().containsKey(cacheKey)) {
            return null;
        } else if (liveConfig != null && liveConfig.getBizMap() != null && liveConfig.getBizMap().containsKey(cacheKey)) {
            return null;
        } else if(config != null && config.isEnabled() && (config.getBlockMap() == null || !config.getBlockMap().containsKey(cacheKey))){
            return null;
        }else if(liveConfig != null && liveConfig.isEnabled() && (liveConfig.getBlockMap() == null || !liveConfig.getBlockMap().containsKey(cacheKey))){
            return null;
        }else {
            return pool;
        }
    }

    /**
     * 将播放器加入可用的播放器缓存
     */
    public final void restorePlayer(String cacheKey, MTVodPlayer player, boolean front) {
        // When findPool returns null, the restore is skipped without any report.
        PlayerPool playerPool = findPool(cacheKey, player);
        if (playerPool != null) {
            playerPool.addPlayer(player, front);
        }
    }

    /**
     * This checks only the flag and the pool's existence, not whether a particular cache key is
     * allowed.
     */
    public final boolean isCacheReady(){
        return VodFeatureFlags.getInstance().isPlayerManagerEnabled() && pool != null;
    }

    public final String getActivePlayerIds(){
        // Returns an empty string when there is no pool, and null when a pool exists but its ids
        // were never written.
        return pool != null ? pool.getPlayerIds() : "";
    }

    public final int getActiveCount(){
        // -1 separates "no pool" from a pool whose counters are zero.
        return  pool != null ? pool.getActiveSize() : -1;
    }

    public final int getCachedCount(){
        return pool != null ? pool.getPlayingCount() : -1;
    }

    public final int getTotalSize(){
        return  pool != null ? pool.getTotalSize() : -1;
    }
}
