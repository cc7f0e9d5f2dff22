/*
 * Counts only records whose detail names the cronetMetrics tunnel, passing them to the parent
 * summary under the name cronetSummary; all other records are dropped.
 */
package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;

public class CronetSummaryTrafficTrace extends SummaryTrafficTrace {

    public CronetSummaryTrafficTrace() {
        super("cronetSummary");
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        // A record without detail is skipped before its tunnel is read.
        if (record.getDetail() != null && TextUtils.equals("cronetMetrics", record.getDetail().networkTunnel)) {
            super.onTrafficIntercepted(record, type);
        }
    }

}
