/*
 * Counts only records whose detail names the pike tunnel, passing them to the parent summary under
 * the name pikeSummary; all other records are dropped.
 */
package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

public class PikeSummaryTrafficTrace extends SummaryTrafficTrace {

    public PikeSummaryTrafficTrace() {
        super("pikeSummary");
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        // A record without detail is skipped before its tunnel is read.
        if (record.getDetail() != null && TextUtils.equals("pike", record.getDetail().networkTunnel)) {
            super.onTrafficIntercepted(record, type);
        }
    }

}
