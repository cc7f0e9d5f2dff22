/*
 * Counts how many times each component appears in a flash response, per page region, and hands the
 * totals to a background reporting task. The feed, market and search-result entry points all go
 * through reportSections with a fixed SectionNames scheme. reportSections calls collectHits once
 * per region, in header, body, footer, float order, against one local LinkedHashMap keyed by
 * section and componentId. The map's values are then copied into an unmodifiable list and given to
 * ComponentHitReporter through BackgroundExecutor, so all counting is done before the task is
 * submitted.
 */
package com.sankuai.sailor.homepage.k3.statistics.componenthit;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.base.async.BackgroundExecutor;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 组件命中量上报
 *
 * <p>解析 flash 接口响应为 {@link PuzzleResponse} 后，按 Header / Body / Float / Footer 四个
 * 区域统一上报 componentId，关键维度：componentId 和 section。</p>
 */
public final class ComponentHitTracker {

    /**
     * 每条 HitEntry 代表 (section, componentId) 在当前请求中的累计命中量。
     */
    public static final class HitEntry {
        @NonNull
        public final String componentId;
        @NonNull
        public final String section;
        /**
         * Set to an empty string when the component has no dataId. It is taken from the first
         * occurrence of the key only.
         */
        @NonNull
        public final String dataId;
        @NonNull
        public final String builderId;
        @NonNull
        public final String moduleId;
        /**
         * Starts at 1 for the first occurrence and is incremented by collectHits for each repeat
         * of the same section|componentId key. It is mutable and is later read by the reporter
         * task.
         */
        public int hitCount;

        public HitEntry(@NonNull String componentId, @NonNull String section, @NonNull String dataId, @NonNull String builderId, @NonNull String moduleId) {
            this.componentId = componentId;
            this.section = section;
            this.dataId = dataId;
            this.builderId = builderId;
            this.moduleId = moduleId;
            this.hitCount = 1;
        }
    }

    /**
     * Section 名称接口。
     * 返回 null 或空字符串的区块在解析时会被跳过
     */
    public interface SectionNames {
        @Nullable
        String getHeaderName();

        @Nullable
        String getBodyName();

        @Nullable
        String getFooterName();

        @Nullable
        String getFloatName();
    }

    /**
     * 市场页 Section 名称。
     */
    public static final SectionNames marketSections = new SectionNames() {
        @Override
        public String getHeaderName() {
            return "MARKET_HEADER";
        }

        @Override
        public String getBodyName() {
            return "MARKET_BODY";
        }

        @Override
        public String getFooterName() {
            return "MARKET_FOOTER";
        }

        @Override
        public String getFloatName() {
            return "MARKET_FLOAT";
        }
    };

    /**
     * Feed 流 Section 名称（上报 Feed 流时使用）。
     */
    public static final SectionNames feedSections = new SectionNames() {
        @Override
        public String getHeaderName() {
            return "FEED_HEADER";
        }

        @Override
        public String getBodyName() {
            return "FEED_BODY";
        }

        @Override
        public String getFooterName() {
            return "FEED_FOOTER";
        }

        @Override
        public String getFloatName() {
            return "FEED_FLOAT";
        }
    };

    /**
     * 搜索结果 Section 名称。
     */
    public static final SectionNames searchResultSections = new SectionNames() {
        @Override
        public String getHeaderName() {
            return "SEARCH_RESULT_HEADER";
        }

        @Override
        public String getBodyName() {
            return "SEARCH_RESULT_BODY";
        }

        @Override
        public String getFooterName() {
            return "SEARCH_RESULT_FOOTER";
        }

        @Override
        public String getFloatName() {
            return "SEARCH_RESULT_FLOAT";
        }
    };

    /**
     * 上报 Feed 流组件命中（requestEvent 固定为 1）。
     *
     * @param response     接口响应
     * @param requestType  请求类型
     * @param traceEnabled 开关
     */
    public static void reportFeed(@NonNull PuzzleResponse response, @FlashRequestType String requestType, boolean traceEnabled) {
        // Uses the feed scheme with requestEvent fixed at 1. The response's four wrapper fields
        // pass straight through, so a null field only skips that region.
        reportSections(response.moduleHeader, response.moduleBody, response.moduleFooter, response.moduleFloat, requestType, 1, feedSections, traceEnabled);
    }

    /**
     * 从各 ModuleWrapper 提取命中记录，聚合成 {@link HitEntry} 列表后交给后台任务（ComponentHitReporter）上报。
     *
     * @param header       Header 区域；null 跳过，section = sectionNames.getHeaderName()
     * @param body         Body 区域；null 跳过，section = sectionNames.getBodyName()
     * @param footer       Footer 区域；null 跳过，section = sectionNames.getFooterName()
     * @param Float        Float 区域；null 跳过，section = sectionNames.getFloatName()
     * @param requestType  请求类型
     * @param sectionNames Section 名称方案，决定四个 section 上报的取值
     * @param traceEnabled 总开关
     */
    public static void reportSections(@Nullable ModuleWrapper header, @Nullable ModuleWrapper body,
                                      @Nullable ModuleWrapper footer, @Nullable ModuleWrapper Float,
                                      @NonNull String requestType,
                                      int requestEvent,
                                      @NonNull SectionNames sectionNames,
                                      boolean traceEnabled) {
        // With tracing off, nothing is collected or scheduled, so callers can invoke this
        // unconditionally.
        if (!traceEnabled) {
            return;
        }
        // LinkedHashMap 保留记录首次出现的顺序
        LinkedHashMap<String, HitEntry> map = new LinkedHashMap<>();
        // section 名称从传入的 sectionNames 中取 (MARKET_HEADER 等)
        collectHits(header, sectionNames.getHeaderName(), map);
        // Example: a body holding components A, B, A under MARKET_BODY gives key MARKET_BODY|A
        // with hitCount 2 and MARKET_BODY|B with 1. If A also appears in the footer, a separate
        // MARKET_FOOTER|A entry is added.
        collectHits(body, sectionNames.getBodyName(), map);
        collectHits(footer, sectionNames.getFooterName(), map);
        collectHits(Float, sectionNames.getFloatName(), map);
        // The values are copied into a new list before wrapping, so the list no longer depends on
        // the map. The HitEntry objects themselves are shared with the task.
        List<HitEntry> allHits = map.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(map.values()));
        // No task is scheduled when no region contributed a hit, for example when all four
        // wrappers are null or every component lacks an id.
        if (allHits.isEmpty()) {
            return;
        }
        // 交给后台任务 ComponentHitReporter 逐条上报
        BackgroundExecutor.execute(new ComponentHitReporter(allHits, requestType, requestEvent));
    }

    /**
     * 上报市场页组件命中，带请求事件维度。
     */
    public static void reportWithEvent(@NonNull PuzzleResponse response, @FlashRequestType String requestType,
                                       @RequestEvent int requestEvent, boolean traceEnabled) {
        // Uses the market scheme and passes the caller's requestEvent through instead of a fixed
        // value.
        reportSections(response.moduleHeader, response.moduleBody, response.moduleFooter, response.moduleFloat, requestType, requestEvent, marketSections, traceEnabled);
    }

    /**
     * 上报搜索结果组件命中（requestEvent 固定为 1），四个参数依次为 Header / Body / Footer / Float 区域。
     */
    public static void reportModules(@Nullable ModuleWrapper splash, @Nullable ModuleWrapper channel,
                                     @Nullable ModuleWrapper member,
                                     @Nullable ModuleWrapper demesne,
                                     @FlashRequestType String requestType,
                                     boolean traceEnabled) {
        // The arguments map splash to header, channel to body, member to footer and demesne to
        // float, using the search-result section names.
        reportSections(splash, channel, member, demesne, requestType, 1, searchResultSections, traceEnabled);
    }

    // 从 ModuleWrapper 提取命中记录，按 section|componentId 聚合入 map。
    public static void collectHits(@Nullable ModuleWrapper module, @Nullable String section,
                                   @NonNull LinkedHashMap<String, HitEntry> map) {
        // A region is skipped for a null wrapper and also for a null or empty section name, so a
        // SectionNames that returns empty for a region drops that region entirely.
        if (module == null || TextUtils.isEmpty(section)) {
            return;
        }
        List<Pair<Component, JSONObject>> cps = module.componentPairs;
        if (cps == null) {
            return;
        }
        for (Pair<Component, JSONObject> pair : cps) {
            // Null pairs, pairs without a Component, and components with a null or empty
            // componentId are ignored and never counted.
            if (pair == null || pair.first == null) {
                continue;
            }
            String componentId = pair.first.componentId;
            if (TextUtils.isEmpty(componentId)) {
                continue;
            }
            // The key joins section and componentId with '|', so counts are kept per region: the
            // same componentId in two regions yields two entries.
            String key = section + "|" + componentId;
            HitEntry hit = map.get(key);
            if (hit != null) {
                // A repeat only increments the count and ignores its own dataId, builderId and
                // moduleId, so the reported values come from the first occurrence.
                hit.hitCount++;
            } else {
                Component component = pair.first;
                String dataId = component.dataId;
                String builderId = component.builderId;
                // moduleId falls back to an empty string when logInfo is null or its moduleId is
                // empty. dataId and builderId likewise become empty when null, which keeps
                // HitEntry's NonNull fields filled.
                String moduleId = (component.logInfo != null && !TextUtils.isEmpty(component.logInfo.moduleId)) ? component.logInfo.moduleId : "";
                map.put(key, new HitEntry(componentId, section, dataId != null ? dataId : "", builderId != null ? builderId : "", moduleId));
            }
        }
    }
}
