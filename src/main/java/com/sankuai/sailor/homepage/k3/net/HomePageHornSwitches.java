/*
 * Reads home page feature switches and numeric settings from the full Horn config JSON. Switches
 * are read once and cached in static fields, and the first value stays in use while the field is
 * non-null. Numeric settings and the grid strategy are read fresh on every call. When the config
 * object or a key is missing, each switch falls back to its own default, which is on for all of
 * them except isDebounceFirstLoad. Grid group checks are delegated to HomePageGridAbStrategy.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.homepage.k3.utils.HomePageGridAbStrategy;

import org.json.JSONObject;

public final class HomePageHornSwitches {
    /**
     * String switch caches hold the raw Horn string; null means the value has not been read yet.
     */
    public static String k3HomeFixShowLoading;
    public static String k3HomeFixBackground;
    public static String k3HomeFixFirstLoad;
    public static String k3HomeFixPreload;
    /**
     * This field shares its name with the isDebounceFirstLoad method below, which reads and fills
     * it.
     */
    public static String isDebounceFirstLoad;
    public static String k3HomeNewLifecycleOwner;
    /**
     * Boolean caches use null to mean not read yet, and hold the default TRUE when no config
     * exists.
     */
    public static Boolean cachedComponentDataValidation;
    public static Boolean cachedComponentDisplayReady;
    public static Boolean cachedComponentHit;
    public static Boolean cachedKingkongDynamicHeight;
    /**
     * Only this cache is volatile, paired with the double-checked lock in
     * isKingkongVisualOptimizationEnabled; the plain caches can be filled by more than one thread
     * on concurrent first calls.
     */
    public static volatile Boolean cachedKingkongVisualOptimization;

    public static boolean isK3HomeFixBackground() {
        if (k3HomeFixBackground == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                // optString returns the default "1" when the key is absent; any other value, e.g.
                // "0" or "true", turns the switch off.
                k3HomeFixBackground = jsonObject.optString("k3HomeFixBackground", "1");
            } else {
                k3HomeFixBackground = "1";
            }
        }
        // If no config exists yet, "1" is cached anyway, so a config that arrives later is ignored
        // until the field is reset.
        return "1".equals(k3HomeFixBackground);
    }

    public static boolean isK3HomeFixFirstLoad() {
        if (k3HomeFixFirstLoad == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                k3HomeFixFirstLoad = jsonObject.optString("k3HomeFixFirstLoad", "1");
            } else {
                k3HomeFixFirstLoad = "1";
            }
        }
        return "1".equals(k3HomeFixFirstLoad);
    }

    public static boolean isK3HomeNewLifecycleOwner() {
        if (k3HomeNewLifecycleOwner == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                k3HomeNewLifecycleOwner = jsonObject.optString("k3HomeNewLifecycleOwner", "1");
            } else {
                k3HomeNewLifecycleOwner = "1";
            }
        }
        return "1".equals(k3HomeNewLifecycleOwner);
    }

    public static boolean isK3HomeFixPreload() {
        if (k3HomeFixPreload == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                k3HomeFixPreload = jsonObject.optString("k3HomeFixPreload", "1");
            } else {
                k3HomeFixPreload = "1";
            }
        }
        return "1".equals(k3HomeFixPreload);
    }

    public static boolean isK3HomeFixShowLoading() {
        if (k3HomeFixShowLoading == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                k3HomeFixShowLoading = jsonObject.optString("k3HomeFixShowLoading", "1");
            } else {
                k3HomeFixShowLoading = "1";
            }
        }
        return "1".equals(k3HomeFixShowLoading);
    }

    public static int getK3HomeFeedDataFirstLoadSize() {
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        if (jsonObject != null) {
            // Read uncached on each call. optInt also returns the default 2 when the value can't
            // be coerced, while a numeric string such as "5" yields 5.
            return jsonObject.optInt("k3HomeFeedDataFirstLoadSize", 2);
        }
        return 2;
    }

    public static int getFlexboxDDDownloadTimeout() {
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        if (jsonObject != null) {
            // Default 10000 when the config or key is missing or not numeric.
            return jsonObject.optInt("FlexboxDDDownloadTimeout", 10000);
        }
        return 10000;
    }

    public static int getK3HomeMarkFirstRenderSize() {
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        if (jsonObject != null) {
            return jsonObject.optInt("k3HomeMarkFirstRenderSize", 2);
        }
        // Same fallback of 2 as the feed first-load size, but under its own key.
        return 2;
    }

    public static long getK3OrderPushRefreshRateLimitMs() {
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        if (jsonObject != null) {
            // Default 0 when the config or key is absent.
            return jsonObject.optLong("k3OrderPushRefreshRateLimitMs", 0L);
        }
        return 0L;
    }

    public static int getK3HomeWaitMarketTimeout() {
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        if (jsonObject != null) {
            // Default 1000 when the config or key is absent.
            return jsonObject.optInt("k3HomeWaitMarketTimeout", 1000);
        }
        return 1000;
    }

    public static boolean isGridEnabled() {
        // Not cached here; each call asks HomePageGridAbStrategy again.
        return HomePageGridAbStrategy.isGridEnabled();
    }

    public static boolean isComponentDataValidationEnabled() {
        if (cachedComponentDataValidation == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                // optBoolean accepts a boolean or the strings "true"/"false" in any case; any
                // other value yields the default true.
                cachedComponentDataValidation = jsonObject.optBoolean("homeComponentDataValidationEnable", true);
            } else {
                cachedComponentDataValidation = Boolean.TRUE;
            }
        }
        return cachedComponentDataValidation;
    }

    public static boolean isComponentDisplayReadyEnabled() {
        if (cachedComponentDisplayReady == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                cachedComponentDisplayReady = jsonObject.optBoolean("homeComponentDisplayReadyEnable", true);
            } else {
                cachedComponentDisplayReady = Boolean.TRUE;
            }
        }
        return cachedComponentDisplayReady;
    }

    public static boolean isComponentHitEnabled() {
        if (cachedComponentHit == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                cachedComponentHit = jsonObject.optBoolean("homeComponentHitEnable", true);
            } else {
                cachedComponentHit = Boolean.TRUE;
            }
        }
        return cachedComponentHit;
    }

    public static boolean isDebounceFirstLoad() {
        if (isDebounceFirstLoad == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                // Unlike the other string switches, the default is "0", so this stays off unless
                // Horn sends "1".
                isDebounceFirstLoad = jsonObject.optString("isDebounceFirstLoad", "0");
            } else {
                isDebounceFirstLoad = "0";
            }
        }
        return "1".equals(isDebounceFirstLoad);
    }

    public static boolean isGridAbHit() {
        return HomePageGridAbStrategy.isGridAbHit();
    }

    public static boolean isGridAbEnabled() {
        return HomePageGridAbStrategy.isGridAbEnabled();
    }

    /**
     * The grid group's strategy ("E", "G" ...), from the horn config; empty outside the grid group.
     */
    public static String getHomePageGridAbStrategy() {
        // Outside the grid group the strategy is empty, so the E, G and H checks below all return
        // false whatever Horn holds.
        if (!isGridEnabled()) {
            return "";
        }
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        // Read on every call; an absent key gives the empty string.
        return jsonObject != null ? jsonObject.optString("homePageGridAbStrategy", "") : "";
    }

    public static boolean isHomePageGridAbStrategyE() {
        // Exact, case-sensitive match: "e" does not count as strategy E.
        return "E".equals(getHomePageGridAbStrategy());
    }

    public static boolean isHomePageGridAbStrategyG() {
        return "G".equals(getHomePageGridAbStrategy());
    }

    public static boolean isHomePageGridAbStrategyH() {
        return "H".equals(getHomePageGridAbStrategy());
    }

    public static boolean isKingkongDynamicHeightEnabled() {
        if (cachedKingkongDynamicHeight == null) {
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            if (jsonObject != null) {
                cachedKingkongDynamicHeight = jsonObject.optBoolean("kingkongNormalDynamicHeightEnable", true);
            } else {
                cachedKingkongDynamicHeight = Boolean.TRUE;
            }
        }
        return cachedKingkongDynamicHeight;
    }

    public static boolean isKingkongVisualOptimizationEnabled() {
        // Copying the volatile field into a local means the fast path reads it only once.
        Boolean value = cachedKingkongVisualOptimization;
        if (value == null) {
            synchronized (HomePageHornSwitches.class) {
                value = cachedKingkongVisualOptimization;
                // The second check inside the lock stops a thread that waited for the lock from
                // reading the config again after another thread filled the cache.
                if (value == null) {
                    JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
                    if (jsonObject != null) {
                        value = jsonObject.optBoolean("kingkong_visual_optimization_enable", true);
                    } else {
                        value = Boolean.TRUE;
                    }
                    // The field is assigned only after value is fully computed, so readers never
                    // see a half-built result.
                    cachedKingkongVisualOptimization = value;
                }
            }
        }
        return value;
    }
}
