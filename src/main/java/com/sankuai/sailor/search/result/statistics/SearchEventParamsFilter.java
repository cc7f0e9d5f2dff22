/*
 * Adds search context labels to outgoing events, then checks the assembled labels of an event for
 * missing values and reports a monitor metric when one is found. appendCustomParams reads the
 * keyword, ids, search type and tab from the fragment's list and activity view models, writing the
 * string "-999" wherever a source value is null or empty. appendLabExtra then inspects the
 * finished map, and isBlankValue treats that same "-999" as missing, so any label
 * appendCustomParams had to fill in is later reported as invalid. The event-id sets decide which
 * extra labels each event must carry.
 */
package com.sankuai.sailor.search.result.statistics;

import android.text.TextUtils;

import com.sankuai.sailor.flash.dynamic.DynamicEventReporter;
import com.sankuai.sailor.flash.utils.MonitorParamsReporter;
import com.sankuai.sailor.search.result.fragment.SearchResultFragment;
import com.sankuai.sailor.search.result.viewmodel.SearchResultActivityViewModel;
import com.sankuai.sailor.search.result.viewmodel.SearchResultListViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class SearchEventParamsFilter extends DynamicEventReporter {

    /**
     * Events in this set must also carry search_keyword, shop_id, shop_index and a valid
     * search_type in appendLabExtra; appendCustomParams matches the same two ids by literal in its
     * own check.
     */
    public final static HashSet<String> shopEventIds = new HashSet<>(Arrays.asList(new String[]{"b_waimai_c_overseas_2qwaogrc_mv", "b_waimai_c_overseas_2qwaogrc_mc"}));
    /**
     * Events in this set must carry search_keyword, shop_id and spu_index; unlike the shop set,
     * search_type is not checked for them.
     */
    public final static HashSet<String> spuEventIds = new HashSet<>(Arrays.asList(new String[]{"b_waimai_c_overseas_sd3r27uu_mv", "b_waimai_c_overseas_sd3r27uu_mc"}));
    /**
     * These are the only search_type strings appendLabExtra accepts; the "-999" placeholder and
     * the text "null" both fall outside the set, so a missing type fails the check.
     */
    public final static HashSet<String> searchTypeValues = new HashSet<>(Arrays.asList(new String[]{"0", "1", "2", "3"}));

    /**
     * A value counts as missing when it is null, or when it becomes empty or "-999" as a string.
     * Because String.valueOf is used, the Integer -999 counts as missing just like the string,
     * while 0 or "0" does not.
     */
    public static boolean isBlankValue(Object value) {
        if (value == null) {
            return true;
        }

        String strValue = String.valueOf(value);
        return TextUtils.isEmpty(strValue) || "-999".equals(strValue);
    }

    /**
     * Both view models come from this fragment and are read again on every appendCustomParams
     * call, so the labels reflect the state at the moment the event is built.
     */
    public final SearchResultFragment resultFragment;

    public SearchEventParamsFilter(SearchResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public final void appendCustomParams(String eventId, HashMap finalLabels) {
        // The casts assume the fragment holds these concrete view model types; any other type
        // raises ClassCastException here, before any label is written.
        SearchResultListViewModel searchResultListViewModel = (SearchResultListViewModel) resultFragment.getListViewModel();
        SearchResultActivityViewModel listActivityViewModel = (SearchResultActivityViewModel) resultFragment.getActivityViewModel();
        HashMap<String, String> suggestPageParams = listActivityViewModel.getPageInfo().extraParams;
        finalLabels.put("search_global_id",
                TextUtils.isEmpty(searchResultListViewModel.getSearchGlobalId()) ? "-999" : searchResultListViewModel.getSearchGlobalId());
        finalLabels.put("search_keyword",
                TextUtils.isEmpty(listActivityViewModel.getSearchKeyword()) ? "-999" : listActivityViewModel.getSearchKeyword());
        // A search_log_id already put by the caller is kept, while every other label in this
        // method overwrites whatever the map held.
        if (!finalLabels.containsKey("search_log_id")) {
            finalLabels.put("search_log_id",
                    TextUtils.isEmpty(searchResultListViewModel.getSearchLogId()) ? "-999" : searchResultListViewModel.getSearchLogId());
        }
        finalLabels.put("search_type",
                TextUtils.isEmpty(listActivityViewModel.getSearchType()) ? "-999" : listActivityViewModel.getSearchType());
        // A key absent from the page's extra params yields null, which TextUtils.isEmpty treats as
        // empty, so the label becomes "-999".
        finalLabels.put("suggest_global_id",
                TextUtils.isEmpty(suggestPageParams.get("suggest_global_id")) ? "-999" : suggestPageParams.get("suggest_global_id"));
        finalLabels.put("suggest_log_id",
                TextUtils.isEmpty(suggestPageParams.get("suggest_log_id")) ? "-999" : suggestPageParams.get("suggest_log_id"));
        finalLabels.put("user_get_mode",
                TextUtils.isEmpty(listActivityViewModel.getCurrentTab()) ? "-999" : listActivityViewModel.getCurrentTab());
        // 以下为对应 Bid 额外添加的参数
        if ("b_sailor_c_dkm3pgj1_mv".equals(eventId) ||
                "b_sailor_c_6fdis5ux_mc".equals(eventId) ||
                "b_sailor_c_n50mrph2_mc".equals(eventId) ||
                "b_sailor_c_c4vsw3ui_mv".equals(eventId) ||
                "b_sailor_c_kcr2e2yg_mc".equals(eventId)) {
            // Only these five event ids receive trace_id; the list view model's value stays null
            // until a page response supplies a logField.
            finalLabels.put("trace_id",
                    TextUtils.isEmpty(searchResultListViewModel.getTraceId()) ? "-999" : searchResultListViewModel.getTraceId());
        }
        // This block and the next write the same four labels from the page's extra params; they
        // differ only in which pair of ids selects them.
        if ("b_waimai_c_overseas_2qwaogrc_mv".equals(eventId) ||
                "b_waimai_c_overseas_2qwaogrc_mc".equals(eventId)) {
            finalLabels.put("resource_slot_activity_id",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_id")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_id"));
            finalLabels.put("resource_slot_activity_name",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_name")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_name"));
            finalLabels.put("input_keyword_type",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("input_keyword_type")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("input_keyword_type"));
            finalLabels.put("origin_keyword",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("origin_keyword")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("origin_keyword"));
        }

        if ("b_waimai_c_overseas_sd3r27uu_mv".equals(eventId) ||
                "b_waimai_c_overseas_sd3r27uu_mc".equals(eventId)) {
            finalLabels.put("resource_slot_activity_id",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_id")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_id"));
            finalLabels.put("resource_slot_activity_name",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_name")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("resource_slot_activity_name"));
            finalLabels.put("input_keyword_type",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("input_keyword_type")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("input_keyword_type"));
            finalLabels.put("origin_keyword",
                    TextUtils.isEmpty(listActivityViewModel.getPageInfo().extraParams.get("origin_keyword")) ? "-999" : listActivityViewModel.getPageInfo().extraParams.get("origin_keyword"));
        }
    }

    @Override
    public final void appendLabExtra(String eventId, HashMap finalParams) {
        // An empty id matches no set and leaves nothing to tag the metric with, so nothing is
        // checked.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Checks run in a fixed order and stop at the first blank label, so at most one invalid
        // name is reported per event; if both search_global_id and user_get_mode are blank, only
        // search_global_id is reported.
        String invalidParam = null;
        if (isBlankValue(finalParams.get("search_global_id"))) {
            invalidParam = "search_global_id";
        } else if (isBlankValue(finalParams.get("search_log_id"))) {
            invalidParam = "search_log_id";
        } else if (isBlankValue(finalParams.get("user_get_mode"))) {
            invalidParam = "user_get_mode";
        }

        if (invalidParam == null && shopEventIds.contains(eventId)) {
            if (isBlankValue(finalParams.get("search_keyword"))) {
                invalidParam = "search_keyword";
            } else if (isBlankValue(finalParams.get("shop_id"))) {
                invalidParam = "shop_id";
            } else if (isBlankValue(finalParams.get("shop_index"))) {
                invalidParam = "shop_index";
            } else {
                // String.valueOf turns a missing entry into "null", which is not in
                // searchTypeValues, so an absent search_type is reported here.
                String searchType = String.valueOf(finalParams.get("search_type"));;
                if(!searchTypeValues.contains(searchType)) {
                    invalidParam = "search_type";
                }
            }
        } else if (invalidParam == null && spuEventIds.contains(eventId)) {
            if (isBlankValue(finalParams.get("search_keyword"))) {
                invalidParam = "search_keyword";
            } else if (isBlankValue(finalParams.get("shop_id"))) {
                invalidParam = "shop_id";
            } else if (isBlankValue(finalParams.get("spu_index"))) {
                invalidParam = "spu_index";
            }
        }

        // A complete event produces no metric at all.
        if (invalidParam == null) {
            return;
        }

        // The metric counts one invalid event, tagged by event id and by the first failing label
        // name.
        HashMap<String, Object> monitorParams = new HashMap<>();
        monitorParams.put("SearchEventParamInvalid", 1);
        HashMap<String, String> dims = new HashMap<>();
        dims.put("bid", eventId);
        dims.put("invalid_param", invalidParam);
        MonitorParamsReporter.reportMetrics(monitorParams, dims);
    }

    @Override
    public final void appendHomeWindowId(HashMap finalParams) {
        // 搜索事件禁用该参数
    }

    @Override
    public final boolean shouldTrack(String eventId) {
        return false;
    }
}
