/*
 * Normalizes tracking parameters for specific page/event pairs. A static table maps "pageId|bid"
 * keys to the parameter names that event must carry. fillTraceParams looks up that list, copies
 * the source map, reconciles the two trace-id spellings and fills any missing listed key with
 * "-999", while bid is forced to the event's own bid. All of this is gated by a remote Horn switch
 * read through isComplianceFixEnabled, which defaults to on; shouldTrack combines that switch with
 * two excluded page ids.
 */
package com.sankuai.sailor.base.statistics;

import java.util.HashMap;
import java.util.Map;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import org.json.JSONObject;

public final class DiscoveryTraceParams {
    /**
     * Raw map from a "pageId|bid" string to a String[] of required parameter names;
     * fillTraceParams casts values back to String[], so every entry must be a String array.
     */
    public static final HashMap traceParamKeys = new HashMap();

    static {
        // Each value comes from splitting a space-separated list, so "biz_trace_id tab_key"
        // becomes {"biz_trace_id", "tab_key"}; keys join page id and bid with "|" exactly as
        // fillTraceParams builds its lookup key.
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_o1npf6sd_mv", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_o1npf6sd_mc", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_eactcvtd_mv", "bid biz_line".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_eactcvtd_mc", "biz_line cat_display_name cat_name_layout_feature_status cat_name_two_line_status cat_name_wide_single_word_status".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_svdvl98p_mv", "picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_svdvl98p_mc", "picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_hrpu67wb_mv", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_bt2casc9_mc", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_yje4my79_mv", "tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_yje4my79_mc", "tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_1jn2ansd_mv", "picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_1jn2ansd_mc", "picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_yoo5s57e_mv", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_tabms33r_mc", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_7xq48tyd_mv", "page_source picture_url biz_trace_id fontSizeDowngrade".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_7xq48tyd_mc", "picture_url fontSizeDowngrade biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_6aunlgvy_mv", "tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_uzqggd6f_mc", "tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_waimai_c_overseas_vb9w5duu_mv", "bizTraceId".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_waimai_c_overseas_vb9w5duu_mc", "bizTraceId spu_index".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_w5043pp9_mv", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_w5043pp9_mc", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_g9ftb5vs_mv", "bizTraceId picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_g9ftb5vs_mc", "bizTraceId picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_8g3yrnfv_mv", "sort_code sort_name".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_8g3yrnfv_mc", "sort_code sort_name".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_g2md79ax_mv", "picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_g2md79ax_mc", "picture_url biz_trace_id".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_u85ss6v4_mv", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_f7jd014h_mc", "biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_jvffhev6_mv", "bid".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_jvffhev6_mc", "bid".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_onzg64ow_mc", "bid".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_n7vcwalw_mv", "ad bizTraceId biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_n7vcwalw_mc", "ad bizTraceId biz_trace_id tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_fxw4cz7f_mv", "tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_aatucy3n|b_sailor_c_fxw4cz7f_mc", "tab_key".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_sn7wr5pd|b_sailor_c_qgcy1392_mv", "is_new_shop shop_status".split(" "));
        traceParamKeys.put("c_waimai_c_overseas_sn7wr5pd|b_sailor_c_qgcy1392_mc", "is_new_shop shop_status".split(" "));
        traceParamKeys.put("c_sailor_c_u5khge1d|b_waimai_c_overseas_vb9w5duu_mv", "home_window_id".split(" "));
        traceParamKeys.put("c_sailor_c_u5khge1d|b_waimai_c_overseas_vb9w5duu_mc", "home_window_id spu_index".split(" "));
        traceParamKeys.put("c_sailor_c_u5khge1d|b_sailor_c_20u5x6mu_mv", "biz_trace_id delivery_mode_label_area frontPage is_pop page_source resource_slot_activity_id resource_slot_activity_name".split(" "));
        traceParamKeys.put("c_sailor_c_u5khge1d|b_sailor_c_20u5x6mu_mc", "biz_trace_id delivery_mode_label_area is_pop page_source resource_slot_activity_id resource_slot_activity_name".split(" "));
        traceParamKeys.put("c_sailor_c_u5khge1d|b_sailor_c_n7vcwalw_mv", "home_window_id tab_key".split(" "));
        traceParamKeys.put("c_sailor_c_u5khge1d|b_sailor_c_n7vcwalw_mc", "home_window_id tab_key".split(" "));
        traceParamKeys.put("c_sailor_c_b07psexz|b_waimai_c_overseas_vb9w5duu_mv", "home_window_id".split(" "));
        traceParamKeys.put("c_sailor_c_b07psexz|b_waimai_c_overseas_vb9w5duu_mc", "home_window_id spu_index".split(" "));
        traceParamKeys.put("c_sailor_c_m5n64ar9|b_waimai_c_overseas_vb9w5duu_mv", "home_window_id".split(" "));
        traceParamKeys.put("c_sailor_c_m5n64ar9|b_waimai_c_overseas_vb9w5duu_mc", "home_window_id spu_index".split(" "));
    }

    /**
     * Returns sourceParams itself, not a copy, when the switch is off or the pair has no entry;
     * otherwise it returns a new map and leaves the caller's map unchanged.
     */
    public static Map fillTraceParams(String pageId, String bid, HashMap sourceParams) {
        if (!isComplianceFixEnabled()) {
            return sourceParams;
        }

        // Page "c_sailor_c_u5khge1d" with bid "b_sailor_c_n7vcwalw_mv" looks up
        // "c_sailor_c_u5khge1d|b_sailor_c_n7vcwalw_mv", which requires home_window_id and tab_key.
        String[] keys = (String[]) traceParamKeys.get(pageId + "|" + bid);
        if (keys == null) {
            return sourceParams;
        }

        Map params = new HashMap(sourceParams);
        // Trace-id syncing runs only if the entry lists either spelling, biz_trace_id or
        // bizTraceId.
        boolean hasTraceKey = false;
        for (String key : keys) {
            hasTraceKey = hasTraceKey || "biz_trace_id".equals(key) || "bizTraceId".equals(key);
        }

        if (hasTraceKey) {
            // biz_trace_id wins unless it is blank or the "-999" placeholder, in which case
            // bizTraceId is tried; for example {biz_trace_id:"-999", bizTraceId:"abc"} ends with
            // "abc" under both keys.
            Object traceId = params.get("biz_trace_id");
            if (isBlankValue(traceId) || "-999".equals(traceId)) {
                traceId = params.get("bizTraceId");
            }
            // If both are blank, the placeholder "-999" is used, and a "-999" biz_trace_id with a
            // blank bizTraceId also ends as "-999". Both spellings are always written, even when
            // the entry lists only one, so either reader sees the same value.
            if (isBlankValue(traceId)) {
                traceId = "-999";
            }
            params.put("biz_trace_id", traceId);
            params.put("bizTraceId", traceId);
        }

        // Runs after the trace-id step, so trace keys are already filled. bid is overwritten with
        // the method's bid argument even if the source had a value, and every other listed key
        // that is null or whitespace-only becomes "-999". Keys not in the list pass through
        // unchanged.
        for (String key : keys) {
            if ("bid".equals(key)) {
                params.put(key, bid);
            } else if (isBlankValue(params.get(key))) {
                params.put(key, "-999");
            }
        }
        return params;
    }

    /**
     * A null Horn config counts as enabled, and a config without the key also defaults to true, so
     * only an explicit false turns the fix off; the config is fetched on each call.
     */
    public static boolean isComplianceFixEnabled() {
        JSONObject config = HornConfigManager.getInstance().getHornAllConfig();
        return config == null || config.optBoolean("discovery_tracking_compliance_fix_enable", true);
    }

    /**
     * False for the two excluded page ids whatever the switch says, and false for every page when
     * the switch is off.
     */
    public static boolean shouldTrack(String pageId) {
        return !"c_waimai_c_overseas_1yjxcete".equals(pageId)
                && !"c_sailor_c_fobhde7c".equals(pageId)
                && isComplianceFixEnabled();
    }

    /**
     * Blank means null or a String that is empty after trim(), such as "  "; non-String values
     * such as 0 or false are never blank.
     */
    public static boolean isBlankValue(Object value) {
        return value == null || (value instanceof String && ((String) value).trim().isEmpty());
    }
}
