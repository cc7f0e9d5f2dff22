package com.meituan.android.internationalBase.neo.framework.report.type;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.Map;

/**
 * An analytics event of the pay pages (page view, view, click or system check) on the pay channel:
 * the event id (bid), the page id (cid) and the params as labels.
 */
public class Lx extends ReportBuilder {

    public enum LogType {
        PV, MV, MC, SC
    }

    public LogType logType = LogType.SC;
    public String bid;
    public String cid;
    public String category = "pay";
    public String pageInfoKey;

    public static Lx create() {
        return new Lx();
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLogType(LogType logType) {
        this.logType = logType == null ? LogType.SC : logType;
    }

    public void setCategory(String category) {
        if (!TextUtils.isEmpty(category)) {
            this.category = category;
        }
    }

    public void setPageInfoKey(String pageInfoKey) {
        this.pageInfoKey = pageInfoKey;
    }

    /** Merges the values into the channel's tag of that key; later events carry it. */
    public void addTag(String key, Map<String, ?> values) {
        Statistics.getChannel(category).updateTag(key, values);
    }

    /** Without a page info key, the bound page's key is used. */
    @Override
    public void send() {
        String pageKey = pageInfoKey;
        if (TextUtils.isEmpty(pageKey) && activity != null) {
            pageKey = AppUtil.generatePageInfoKey(activity);
        }
        Channel channel = Statistics.getChannel(category);
        switch (logType) {
            case PV:
                channel.writePageView(pageKey, cid, params);
                break;
            case MV:
                channel.writeModelView(pageKey, bid, params, cid);
                break;
            case MC:
                channel.writeModelClick(pageKey, bid, params, cid);
                break;
            default:
                channel.writeSystemCheck(pageKey, bid, params, cid);
                break;
        }
    }
}
