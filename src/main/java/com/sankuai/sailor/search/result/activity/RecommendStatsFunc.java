/*
 * Sends two exposure reports for a recommended keyword. It runs through Rx map on the io scheduler
 * and ignores its input. The keyword is fixed at construction, while search type, request id and
 * current tab are read from the activity's view model only when call runs.
 */
package com.sankuai.sailor.search.result.activity;

import android.text.TextUtils;

import com.sankuai.sailor.search.result.statistics.SearchJudasReporter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 推荐词相关的两条统计上报 Func，返回 null。
 * 缺失的埋点参数用 "-999" 填充。
 */
public final class RecommendStatsFunc implements Func1<Object, Object> {

    public final SearchResultActivity activity;
    public final String keyword;

    public RecommendStatsFunc(SearchResultActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public Object call(Object ignored) {
        // The first report carries only the keyword.
        HashMap<String, Object> judasMap = new HashMap<>();
        judasMap.put("recommend_keyword", keyword);
        SearchJudasReporter.reportOverseasExposure(activity, judasMap);

        HashMap<String, Object> sailorMap = new HashMap<>();
        sailorMap.put("search_keyword", keyword);
        // Null or empty values become "-999"; for example, an unset request id is sent as
        // search_global_id=-999.
        sailorMap.put("search_type", TextUtils.isEmpty(activity.viewModel.getSearchType())
                ? "-999" : activity.viewModel.getSearchType());
        sailorMap.put("search_global_id", TextUtils.isEmpty(activity.viewModel.getRequestId())
                ? "-999" : activity.viewModel.getRequestId());
        sailorMap.put("user_get_mode", TextUtils.isEmpty(activity.viewModel.getCurrentTab())
                ? "-999" : activity.viewModel.getCurrentTab());
        SearchJudasReporter.reportSailorExposure(activity, sailorMap);
        // The null result is what map emits downstream, and the subscriber ignores it.
        return null;
    }
}
