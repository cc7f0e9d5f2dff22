package com.sankuai.sailor.compass.utils;

import android.text.TextUtils;

import com.sankuai.sailor.compass.model.CompassDataBean;
import com.sankuai.sailor.compass.model.ConfigItem;
import com.sankuai.sailor.compass.recovery.RecoveryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 region 聚合配置, 并为各平台选取域名.
 */
public final class CompassConfigResolver {

    /**
     * Set only by mergeConfigsByRegion; selectPlatformHosts reads it when load is on, so the merge
     * must run first.
     */
    public Map<String, List<Map<String, Map<String, Integer>>>> activeStrategy;

    public static final class InstanceHolder {
        public static final CompassConfigResolver instance = new CompassConfigResolver();
    }

    /**
     * @param bean      配置实体对象
     * @param userId    用户 id
     * @param load      是否 load 均衡
     * @param recovery  是否开启灾备
     */
    public final void selectPlatformHosts(CompassDataBean bean, String userId, boolean load, boolean recovery) {
        // Replaces each item's platformHosts list map with a map holding one chosen host per
        // platform key.
        for (ConfigItem item : bean.getConfigs()) {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> platformHosts = (Map<String, List<String>>) (Map)
                item.getBizConfig().get("platformHosts");

            Map<String, String> selectedHosts = new HashMap<>();

            for (String key : platformHosts.keySet()) {
                List<String> hosts = platformHosts.get(key);
                int select = 0;

                if (load) {
                    // The strategy lookup uses only the item's first region; a merged region
                    // config carries just that region.
                    String region = item.getRegions().get(0);
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(key)) {
                        // 取出热点分发策略
                        List<Map<String, Map<String, Integer>>> strategies = activeStrategy.get(key);

                        if (strategies != null) {
                            Map<String, Integer> strategy = null;
                            // 优先取默认
                            for (Map<String, Map<String, Integer>> map : strategies) {
                                // The first map holding "Default" gives the fallback strategy.
                                strategy = map.get("Default");
                                if (strategy != null) {
                                    break;
                                }
                            }

                            // 如果有更优解，用之
                            for (Map<String, Map<String, Integer>> map : strategies) {
                                // The first map naming the region wins over "Default".
                                if (map.get(region) != null) {
                                    strategy = map.get(region);
                                    break;
                                }
                            }

                            if (strategy != null) {
                                // userId was checked non-empty, so this is a bucket in [0, 10000).
                                int userHashV = CompassReporter.getHashBucket(userId);
                                int minBucket = 10000;

                                // 取出大于等于 userHash 的最小值
                                for (String v : strategy.keySet()) {
                                    // Example: keys "3000", "7000", "10000" and user bucket 4521
                                    // give minBucket 7000, so the host index is
                                    // strategy.get("7000").
                                    int bucket = Integer.parseInt(v);
                                    if (bucket >= userHashV) {
                                        minBucket = Math.min(minBucket, bucket);
                                    }
                                }

                                // 取出对应的服务器序号
                                select = strategy.get(String.valueOf(minBucket));
                            }
                        }
                    }
                }

                if (recovery) {
                    // 序号越界时退回首个域名
                    int recovered = 0;
                    // An index outside the host list leaves recovered at 0, the first host.
                    if (select >= 0 && select < hosts.size()) {
                        recovered = select;
                        // If the picked host is unavailable, the first available host is used; if
                        // none is available, the picked index stays.
                        if (!RecoveryManager.getInstance().isAvailable(hosts.get(select))) {
                            // 选取一个没有问题的域名
                            for (int i = 0; i < hosts.size(); i++) {
                                if (RecoveryManager.getInstance().isAvailable(hosts.get(i))) {
                                    recovered = i;
                                    break;
                                }
                            }
                        }
                    }
                    select = recovered;
                }

                // Without recovery, the index from the strategy is used as it is.
                selectedHosts.put(key, hosts.get(select));
            }

            // 更新地址
            item.getBizConfig().put("platformHosts", (Map) selectedHosts);
        }
    }

    /**
     * 按 region 聚合配置.
     * @param bean 配置数据
     */
    public final void mergeConfigsByRegion(CompassDataBean bean) {
        // 取出 regions
        ArrayList<String> allRegions = new ArrayList<>();
        // Each entry's "region" value gives one output config, in this order; regions with no
        // matching config are dropped.
        for (Map<String, String> map : bean.getRegions()) {
            allRegions.add(map.get("region"));
        }

        // 初始化返回
        ArrayList<ConfigItem> result = new ArrayList<>();

        // 执行按 region 聚合
        for (String region : allRegions) {
            // region config
            ConfigItem regionConfig = null;
            // common config
            ConfigItem commonConfig = null;

            // 找出 region config 并复制
            for (ConfigItem item : bean.getPrivateConfig()) {
                if (item.getRegions().contains(region)) {
                    // Copies keep the merges below and the later platformHosts rewrite from
                    // altering the entries in the private and common lists.
                    regionConfig = item.deepCopy();
                    break;
                }
            }

            // 找出 common config 并复制
            for (ConfigItem item : bean.getCommonConfig()) {
                if (item.getRegions().contains(region)) {
                    commonConfig = item.deepCopy();
                    break;
                }
            }

            // region 的优先级最高，其次是通用配置
            // 如果 regoin config 为空，退化为通用配置
            if (regionConfig == null) {
                // With no private match this is the common copy, or null.
                regionConfig = commonConfig;
            } else { // region config 不为空
                // common config 不为空
                if (commonConfig != null) {
                    // The merge starts from the common config, then region values overwrite
                    // matching keys.
                    ConfigItem newRegionConfig = new ConfigItem();
                    // 首先取 common config 的 region
                    newRegionConfig.getRegions().addAll(commonConfig.getRegions());
                    // 添加 common config
                    newRegionConfig.getCommonConfig().putAll(commonConfig.getCommonConfig());
                    // 添加 biz config
                    newRegionConfig.getBizConfig().putAll(commonConfig.getBizConfig());

                    // 以下以 region 优先级为主，然后补上 regoin 独有的配置（如果存在）

                    // region config 非空
                    // 补充 common config
                    if (regionConfig.getCommonConfig() != null) {
                        // Region keys replace common keys of the same name.
                        newRegionConfig.getCommonConfig().putAll(regionConfig.getCommonConfig());
                    }

                    // 补充 bizconfig
                    if (regionConfig.getBizConfig() != null) {
                        // host
                        if (regionConfig.getBizConfig().get("platformHosts") != null) {
                            ((Map) newRegionConfig.getBizConfig().get("platformHosts"))
                                .putAll((Map) regionConfig.getBizConfig().get("platformHosts"));
                        }
                        // feature
                        if (regionConfig.getBizConfig().get("feature") != null) {
                            ((Map) newRegionConfig.getBizConfig().get("feature"))
                                .putAll((Map) regionConfig.getBizConfig().get("feature"));
                        }

                        // region 覆盖
                        newRegionConfig.getRegions().clear();
                        // Once region biz config is merged, the item applies to this region only.
                        newRegionConfig.getRegions().add(region);
                    }

                    // region config 替换为合成 region 配置
                    regionConfig = newRegionConfig;
                }
            }

            // 加入配置
            if (regionConfig != null) {
                result.add(regionConfig);
            }
        }

        // 替换原配置
        bean.getConfigs().clear();
        // Overwrites the existing configs list with the merged per-region items.
        bean.getConfigs().addAll(result);

        // 更新热点策略
        activeStrategy = bean.getActiveStrategy();
    }
}
