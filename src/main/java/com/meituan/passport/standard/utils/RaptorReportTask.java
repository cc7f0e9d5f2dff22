/*
 * Runnable that reports one metric value under its type name. It builds a recorder from the app
 * id, the context and a cached uuid, attaches the task's own tags and then the common tags, and
 * sends. A failed send or any exception is only logged as a warning.
 */
package com.meituan.passport.standard.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.monitor.impl.n;
import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.uuid.GetUUID;

import java.util.Arrays;
import java.util.HashMap;

public final class RaptorReportTask implements Runnable {

    public final String type;
    public final double value;
    public final HashMap tags;

    public RaptorReportTask(double value, String type, HashMap tags) {
        super();
        this.type = type;
        this.value = value;
        this.tags = tags;
    }


    @Override
    public final void run() {
        try {
            int appId = NVGlobal.c();
            Context context = SecurityHelper.getContext();
            // Uses MonitorReporter.uuid when it is set. Otherwise the uuid is fetched and cached,
            // and a null result is stored as "". Because "" also counts as unset, the lookup is
            // tried again on the next run.
            String uuid = !TextUtils.isEmpty(MonitorReporter.uuid) ? MonitorReporter.uuid : null;
            if (TextUtils.isEmpty(uuid)) {
                uuid = GetUUID.getInstance().getUUID(SecurityHelper.getContext());
                if (uuid == null) {
                    uuid = "";
                }
                MonitorReporter.uuid = uuid;
            }
            n metricRecorder = new n(context, appId, uuid);
            // The double value is narrowed to float and sent as a one-element list.
            metricRecorder.a(this.type, Arrays.asList((float) this.value));
            MonitorReporter.addTags(metricRecorder, this.tags);
            MonitorReporter.addTags(metricRecorder, MonitorReporter.getCommonTags(SecurityHelper.getContext()));
            // onNotSent only logs the type. onSent does nothing.
            metricRecorder.e(new MetricSendCallback() {
                @Override
                public void onNotSent(int code, @Nullable Object errorMsg) {
                    PassportLog.warn("BabelUtil", ",reportRaptor上报失败", "type = " + type);
                }

                @Override
                public void onSent() {

                }
            });
        } catch (Exception e) {
            // Exceptions are logged and never rethrown, so a failed report ends the task quietly.
            PassportLog.warn("BabelUtil", ",reportRaptor上报异常", "e = " + e.getMessage());
        }

    }
}
