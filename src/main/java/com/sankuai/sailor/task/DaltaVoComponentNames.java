/*
 * Supplies three fixed name lists through the ComponentListAdapter interface: hyphenated component
 * tag names, module names, and gundam ids. Each call builds a fresh list from an array literal,
 * and no state is kept between calls.
 */
package com.sankuai.sailor.task;

import com.sankuai.waimai.machpro.adapter.ComponentListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed name lists handed to DaltaVo through setBridgeAdapter. Arrays.asList results are
 * fixed-size, so callers can't add or remove entries.
 */
public final class DaltaVoComponentNames implements ComponentListAdapter {
    /**
     * Entries here are lowercase, hyphenated tag names, among them several map-* and sl-* names,
     * and differ in form from the module names returned by getAbandonComponent.
     */
    public final List<String> getPageAbandonComponent() {
        return Arrays.asList(new String[]{"ktd-error-view", "weather-animation", "refresh", "sliding-content", "sliding-scroller", "stroke-text", "pay-component", "globalpay-scroller", "adaptive-text", "lottie", "wm-nested-scroll-view", "infinite-effect", "map-circle", "map-view", "map-heat-map-overlay", "map-polygon", "map-polyline", "map-callout", "map-ground-overlay", "map-marker", "map-marker-content", "collapse-text", "video", "wm-canvas", "sl-shop-list", "sl-shop-card", "sl-camera-preview"});
    }

    /**
     * The three aliased modules, Router, Network and EventCenter, each appear here in both plain
     * and WM-prefixed form.
     */
    public final List<String> getAbandonComponent() {
        // Lists both plain and "WM"-prefixed module names, matching the aliases that DaltaVoTask
        // registers.
        return Arrays.asList(new String[]{"DTException", "SLCHorn", "I18nText", "SLMPCache", "SLPop", "SOAToast", "SLCompass", "SLTitans", "SLShare", "Dialog", "Network", "WMNetwork", "SLRaptor", "TuringShield", "RoadTestFeedback", "SLStoreReview", "SOAHorn", "SLTraffichaven", "ActivityIndicator", "Router", "WMRouter", "SOAYoda", "Login", "SLUserAddress", "SLAlita", "SOAAccount", "Storage", "IMCommon", "SOAMonitor", "Map", "SOANetwork", "SOAConfig", "AdModule", "SLException", "EventCenter", "WMEventCenter", "PayService", "SOAIntl", "SLMapModule", "I18nKey", "LoganReport", "Toast", "Phone", "SLCommon", "SLRegionInfo", "SLMetrics", "Intl", "SLLocation", "SOAStatistics", "SLFlowStat", "SOARouter", "Statistics", "SLADJust", "SLHomeCore", "SLHomeConfig", "MPAlert", "SLSaveStateModule", "SLMap", "SOAEventCenter", "diagnose", "SLABStrategy", "QR", "Compass", "SLEventChain", "SLDataAnalysis", "SLHomePopupModule", "ImageLoader", "SSOLogin", "SLPreDownload", "SLYoda", "SLHorn", "SLIMCallModule", "SLProtocolConsent"});
    }

    /**
     * Returns a single-entry list holding one shared-worker gundam id.
     */
    public final List<String> getAbandonWorkGundamIds() {
        return Arrays.asList(new String[]{"mach_pro_sailor_c_shared_worker_global"});
    }
}
