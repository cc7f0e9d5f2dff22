package com.sankuai.xm.monitor.report;

import com.meituan.android.common.babel.Babel;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one batch of reports for its task (outer): each report goes to the app's log reporter
 * (Babel) under its name, with its JSON, time and request id; the outcome goes to
 * ReportResultHandler.
 */
public final class ReportTaskHost {
    public final ReportTask outer;

    public ReportTaskHost(ReportTask outer) {
        this.outer = outer;
    }

    public void send(List<ReportBean> beans) {
        boolean success = true;
        try {
            for (ReportBean bean : beans) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("type", bean.type);
                extra.put("time", bean.time);
                extra.put("rqid", bean.value1);
                Babel.log(bean.name, String.valueOf(bean.value), extra);
            }
        } catch (RuntimeException e) {
            success = false;
        }
        new ReportResultHandler(this).handleResult(beans, success);
    }
}
