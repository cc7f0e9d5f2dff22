package com.sankuai.sailor.homepage.k3.utils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.flash.puzzle.PageData;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

import org.json.JSONObject;

/**
 * The home page's grid experiment. The server tells in the first page's expInfoList whether the
 * user is in the grid group; the answer is stored and takes effect from the next home page
 * creation, so one page never changes layout while it is shown.
 */
public final class HomePageGridAbStrategy {
    private static final String TAG = "HomePageGridAb";
    public static final String SCENE_KEY = "home_page_grid";
    public static final String STORAGE = "homepage_grid_ab";
    public static final String KEY_HIT = "grid_ab_hit";

    public static volatile boolean gridAbHit;
    public static volatile boolean initialized;
    public static volatile boolean firstPageRecorded;

    /**
     * Reads the stored group once per home page creation.
     */
    public static synchronized void init() {
        gridAbHit = CipStorage.getInstance(SecurityHelper.getContext(), STORAGE).getBoolean(KEY_HIT, false);
        initialized = true;
        firstPageRecorded = false;
    }

    public static synchronized void reset() {
        initialized = false;
        firstPageRecorded = false;
    }

    /**
     * The experiment is switched on by the horn config; off when the config is missing.
     */
    public static boolean isGridAbEnabled() {
        JSONObject config = HornConfigManager.getInstance().getHornAllConfig();
        return config != null && config.optBoolean("homePageGridAbEnabled", false);
    }

    public static boolean isGridAbHit() {
        return gridAbHit;
    }

    public static boolean isGridEnabled() {
        return isGridAbEnabled() && gridAbHit;
    }

    public static boolean isNewDesignEnabled() {
        return isGridEnabled();
    }

    /**
     * How long a first-load request may wait for the other one: the market wait for the first
     * feed page (2) of a grid page, none otherwise.
     */
    public static long getWaitTime(int requestKind) {
        if (requestKind == 2 && isGridEnabled()) {
            return HomePageHornSwitches.getK3HomeWaitMarketTimeout();
        }
        return 0L;
    }

    /**
     * Stores the group that the first page of this home page reports; later pages are ignored.
     */
    public static void recordFirstPageData(long startTime, String source, PageData pageData) {
        if (pageData == null || pageData.dynamicParam == null || firstPageRecorded) {
            return;
        }
        try {
            JsonElement list = pageData.dynamicParam.get("expInfoList");
            if (list == null || !list.isJsonArray()) {
                return;
            }
            JsonArray expInfoList = list.getAsJsonArray();
            for (int i = 0; i < expInfoList.size(); i++) {
                JsonObject expInfo = expInfoList.get(i).getAsJsonObject();
                JsonElement sceneKey = expInfo.get("sceneKey");
                if (sceneKey == null || !SCENE_KEY.equals(sceneKey.getAsString())) {
                    continue;
                }
                JsonObject param = expInfo.getAsJsonObject("param");
                boolean hit = param != null && param.has("grid") && param.get("grid").getAsBoolean();
                CipStorage.getInstance(SecurityHelper.getContext(), STORAGE).setBoolean(KEY_HIT, hit);
                firstPageRecorded = true;
                TunnelLogger.logRawTagged(TAG, "first page from " + source + ", grid hit: " + hit
                        + ", requested at: " + startTime);
                return;
            }
        } catch (Exception e) {
            TunnelLogger.logRawTagged(TAG, "recordFirstPageData failed: " + e);
        }
    }
}
