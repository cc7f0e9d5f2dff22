/*
 * A Runnable whose work depends on taskType. Type 0 restores the offset saved under time_offset
 * into the shared SntpClock, and any other type sends a preview report.
 */
package com.meituan.android.time;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.xm.video.VideoReporter;

public final class ClockTask implements Runnable {
    public final int taskType;
    public final Object owner;

    /**
     * owner must match the type, an SntpClock for 0 and a VideoReporter otherwise, or run() fails
     * with a ClassCastException.
     */
    public ClockTask(Object obj, int i) {
        this.taskType = i;
        this.owner = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                SntpClock f = SntpClock.getInstance();
                Context context = ((SntpClock) this.owner).context;
                // The offset falls back to 0 when there is no context or nothing is stored.
                long s = context != null ? CipStorage.getInstance(context, 2, "mtplatform_sntpclock").getLong("time_offset", 0L) : 0L;
                f.timeOffset = s;
                return;
            default:
                ((VideoReporter) this.owner).previewReporter.reportPreview();
                SecurityHelper.logVerbose("reportPreview");
                return;
        }
    }
}
