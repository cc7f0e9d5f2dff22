/*
 * Handles a tap on one filter bar cell. It passes the item and its position to the click listener
 * held by the holder's adapter, then builds report parameters for the same item and sends a click
 * report with the adapter's report source.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import android.view.View;

import com.android.meituan.multiprocess.LogUtils;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.FilterBarReporter;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;

import java.util.HashMap;

public final class FilterItemClickListener implements View.OnClickListener {
    public final K3FilterBarAdapter.ViewHolder holder;
    public final PanelItemVo item;
    public final int position;

    public FilterItemClickListener(K3FilterBarAdapter.ViewHolder holder, PanelItemVo item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        K3FilterBarAdapter adapter = holder.adapter;
        // 回调点击事件，然后上报点击埋点
        K3FilterBarView.OnFilterItemClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
            clickListener.onItemClick(item, position);
        }
        // A failure while building or sending the report is logged and swallowed, so it cannot
        // undo or block the click callback that has already run.
        try {
            HashMap params = FilterBarReporter.buildFilterBarParams(item, position);
            LxStatisticsReporter.createReportBuilder(adapter.reportSource).reportFilterItemClick(params);
        } catch (Exception e) {
            LogUtils.exception("reportMV error", e);
        }
    }
}
