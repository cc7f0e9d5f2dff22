package com.sankuai.globalpay.service.report.type;

import android.content.Context;

import com.dianping.networklog.Logan;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.report.ReportBuilder;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.HashMap;

/**
 * An analytics event of the pay pages (page view, view, click or system event): the event and
 * page ids plus business params, written to the analytics log when sent.
 */
public final class Lx extends ReportBuilder<Lx> {

    public enum LogType {
        PV, MV, MC, SC
    }

    public LogType logType = LogType.SC;
    public Context context;
    public PageContext pageContext;

    public static Lx create() {
        return new Lx();
    }

    public static Lx newInstance() {
        return new Lx();
    }

    public static Lx getInstance() {
        return new Lx();
    }

    public void setLogType(LogType type) {
        this.logType = type == null ? LogType.SC : type;
    }

    public void setBid(String bid) {
        putParam(bid, "bid");
    }

    public void setEventId(String eventId) {
        putParam(eventId, "bid");
    }

    public void setLabel(String label) {
        putParam(label, "bid");
    }

    public void setValBid(String bid) {
        putParam(bid, "val_bid");
    }

    public void setCid(String cid) {
        putParam(cid, "cid");
    }

    public void setPageId(String pageId) {
        putParam(pageId, "cid");
    }

    public void setValCid(String cid) {
        putParam(cid, "val_cid");
    }

    public void setEventName(String name) {
        putParam(name, "event_name");
    }

    public void setEvent(String event) {
        putParam(event, "event");
    }

    public void setCategory(String category) {
        putParam(category, "category");
    }

    public void setType(String type) {
        putParam(type, "event_type");
    }

    public void setPageInfoKey(String key) {
        putParam(key, "page_info_key");
    }

    public void setValLab(HashMap<String, Object> lab) {
        if (lab != null) {
            putAllParams(lab);
        }
    }

    public void putTag(String tag, HashMap<String, Object> values) {
        putParam(values, tag);
    }

    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
        collectContext(pageContext);
    }

    /**
     * Fills the common params and writes the event to the analytics log: the first commit's callers
     * end an event with fillParams, where the monitor and Logan reports write theirs.
     */
    @Override
    public void fillParams() {
        super.fillParams();
        reportParams.put("log_type", logType.name());
        Logan.w(GlobalJsonUtils.toJson(reportParams), 3, new String[]{"GlobalPayLx", logType.name()});
    }

    public void send() {
        fillParams();
    }
}
