/*
 * Reports exposure and click events for the category grid through HomeJudasReporter's category
 * path, with one tracker per Context. The exposure methods check and fill the tracker's
 * loggedKeys, so a card or item already reported is skipped until clear() is called. Clicks are
 * static and never deduplicated. Item exposures and clicks build the same labels from the item's
 * logData, its display name and the flags from fillFeatureStatus.
 */
package com.sankuai.sailor.homepage.statistics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.sankuai.sailor.homepage.kingkong.KingkongDisplayConfig;
import com.sankuai.sailor.homepage.kingkong.KingkongTextUtils;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;

import java.util.HashMap;

/**
 * 金刚区统计上报管理器
 * 负责处理金刚区的埋点逻辑，同一记录只上报一次曝光
 */
public final class KingkongStatisticsTracker {
    /**
     * Trackers are keyed by Context.hashCode(); a null context maps to key 0, so all callers
     * without a context share one tracker.
     */
    public static final HashMap<Integer, KingkongStatisticsTracker> instances = new HashMap<>();

    /**
     * Keys already reported by this tracker: "KingkongCard" for the block and "KingkongItem_" plus
     * the category id for each item.
     */
    public final ArraySet<String> loggedKeys = new ArraySet<>();

    public static KingkongStatisticsTracker getInstance(Context context) {
        int contextId = context != null ? context.hashCode() : 0;
        // Creates the tracker on the first request for a context id; later calls with the same id
        // get the same instance.
        if (instances.get(contextId) == null) {
            instances.put(contextId, new KingkongStatisticsTracker());
        }
        return instances.get(contextId);
    }

    /**
     * 清除已上报记录
     */
    public void clear() {
        // After clearing, the next logCardExposure and logItemExposure calls report again.
        loggedKeys.clear();
    }

    /**
     * 上报金刚区卡片曝光
     *
     * @param displayType 金刚区展示类型
     */
    public void logCardExposure(int displayType, Context context) {
        // The key is fixed, so the card exposure is sent once per tracker whatever displayType is;
        // a later call with another type is skipped too.
        final String key = "KingkongCard";
        // 已存在，不上报
        if (loggedKeys.contains(key)) {
            return;
        }
        HashMap<String, Object> logData = new HashMap<>();
        logData.put("cat_show_type", displayType);
        HomeJudasReporter.reportCategoryEvent(context, HomeJudasReporter.Identifier.KingKongBlockCard, logData);
        // The key is recorded only after the report call has returned.
        loggedKeys.add(key);
    }

    /**
     * 上报金刚区item曝光
     *
     * @param item 金刚区项目
     */
    public void logItemExposure(Context context, @NonNull CategoryItem item, KingkongDisplayConfig config) {
        // Deduplication is per categoryId, so two items with the same id share one exposure.
        final String key = "KingkongItem_" + item.categoryId;
        // 已存在，不上报
        if (loggedKeys.contains(key)) {
            return;
        }

        CategoryItem.LogData logData = item.logData;
        HashMap<String, Object> logMap = new HashMap<>();
        // Without logData, only cat_display_name and the three feature flags are sent.
        if (logData != null) {
            logMap.put("cat_id", logData.catId);
            logMap.put("cat_show_type", logData.catShowType);
            logMap.put("cat_index", logData.catIndex);
            logMap.put("bubble_status", logData.bubbleStatus);
            logMap.put("cat_name", logData.catName);
            // HomeJudasReporter's category report recomputes biz_line from cat_id, so this value
            // is replaced there.
            logMap.put("biz_line", "kfood");
            logMap.put("bid", HomeJudasReporter.Identifier.KingKongCategoryShow);
            if (logData.catRemark != null) {
                logMap.put("cat_remark", logData.catRemark);
            }
        }

        logMap.put("cat_display_name", item.categoryName);
        fillFeatureStatus(logMap, config);

        HomeJudasReporter.reportCategoryEvent(context, HomeJudasReporter.Identifier.KingKongCategoryShow, logMap);
        loggedKeys.add(key);
    }

    /**
     * 上报金刚区item点击事件
     *
     * @param item 金刚区项目
     */
    public static void logCategoryClick(Context context, @NonNull CategoryItem item, KingkongDisplayConfig config) {
        // Builds the same labels as logItemExposure, with bid set to the click id, and sends them
        // on every call without checking loggedKeys.
        CategoryItem.LogData logData = item.logData;

        HashMap<String, Object> logMap = new HashMap<>();
        if (logData != null) {
            logMap.put("cat_id", logData.catId);
            logMap.put("cat_show_type", logData.catShowType);
            logMap.put("cat_index", logData.catIndex);
            logMap.put("bubble_status", logData.bubbleStatus);
            logMap.put("cat_name", logData.catName);
            logMap.put("biz_line", "kfood");
            logMap.put("bid", HomeJudasReporter.Identifier.KingKongCategoryClick);
            if (logData.catRemark != null) {
                logMap.put("cat_remark", logData.catRemark);
            }
        }

        logMap.put("cat_display_name", item.categoryName);
        fillFeatureStatus(logMap, config);

        HomeJudasReporter.reportCategoryClick(logMap, context);
    }

    public static void fillFeatureStatus(HashMap<String, Object> logMap, KingkongDisplayConfig config) {
        // With no config, the layout flag falls back to KingkongTextUtils.isDoubleLineEnabled()
        // and the other two flags are 0; with a config, the two-line flag is 1 only when
        // nameLineCount is exactly 2.
        boolean layoutFeatureStatus = config == null
                ? KingkongTextUtils.isDoubleLineEnabled()
                : config.layoutFeatureEnabled;
        logMap.put("cat_name_layout_feature_status", layoutFeatureStatus ? 1 : 0);
        logMap.put("cat_name_two_line_status", config != null && config.nameLineCount == 2 ? 1 : 0);
        logMap.put("cat_name_wide_single_word_status", config != null && config.wideSingleWord ? 1 : 0);
    }

}
