/*
 * Sends one click report for a tab switch, with the tab's value as user_get_mode and its position
 * as index. It is run through Rx map on the io scheduler and ignores its input.
 */
package com.sankuai.sailor.search.result.fragment;

import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.search.result.statistics.SearchJudasReporter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * Tab 切换点击的统计上报 Func，返回 null。
 */
public final class TabStatsFunc implements Func1 {

    public final SearchResultMultiTabFragment fragment;
    public final TabInfo tabInfo;
    public final int index;

    public TabStatsFunc(SearchResultMultiTabFragment fragment, TabInfo tabInfo, int index) {
        this.fragment = fragment;
        this.tabInfo = tabInfo;
        this.index = index;
    }

    @Override
    public Object call(Object o) {
        HashMap<String, Object> statisticsParams = new HashMap<>();
        statisticsParams.put("user_get_mode", tabInfo.value);
        // The position at selection time, for example 0 for the first tab.
        statisticsParams.put("index", index);
        SearchJudasReporter.reportVcv49Click(fragment, statisticsParams);
        return null;
    }
}
