/*
 * Counts only records whose detail names the IMSocket tunnel, passing them to the parent summary
 * under the name daxiangSummary; all other records are dropped.
 */
package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

public class DaxiangSummaryTrafficTrace extends SummaryTrafficTrace {

    public DaxiangSummaryTrafficTrace() {
        super("daxiangSummary");
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        // A record without detail is skipped before its tunnel is read.
        if (record.getDetail() != null && TextUtils.equals("IMSocket", record.getDetail().networkTunnel)) {
            super.onTrafficIntercepted(record, type);
        }
    }

}
