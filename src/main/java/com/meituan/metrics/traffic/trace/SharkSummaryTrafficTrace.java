/*
 * Counts only records whose detail names the shark tunnel, passing them to the parent summary
 * under the name sharkSummary; all other records are dropped.
 */
package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

public class SharkSummaryTrafficTrace extends SummaryTrafficTrace {

    public SharkSummaryTrafficTrace() {
        super("sharkSummary");
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        // A record without detail is skipped before its tunnel is read.
        if (record.getDetail() != null && TextUtils.equals("shark", record.getDetail().networkTunnel)) {
            super.onTrafficIntercepted(record, type);
        }
    }

}
