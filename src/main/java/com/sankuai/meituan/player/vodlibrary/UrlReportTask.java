package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.sankuai.meituan.mtliveqos.common.QosUtils;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;

import java.util.HashMap;

/**
 * Reports a new source URL of an MTVodPlayerStatistic session as a VOD statistic; the report
 * carries the URL and its time, and the report type under MTVOD_URL_REPORT_TYPE.
 */
public final class UrlReportTask implements Runnable {
    public final MTVodPlayerStatistic statistic;
    public final String url;
    public final int type;

    public UrlReportTask(MTVodPlayerStatistic statistic, String url, int type) {
        this.statistic = statistic;
        this.url = url;
        this.type = type;
    }

    @Override
    public final void run() {
        LiveStatistic liveStatistic = new LiveStatistic();
        liveStatistic.liveType = LiveConstant.MTLiveType.VOD;
        liveStatistic.metricSource = DeviceStatReportTask.metricSource(this.statistic.player);
        liveStatistic.timestamp = System.currentTimeMillis();
        liveStatistic.url = this.url;
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("MTVOD_URL_REPORT_TYPE", String.valueOf(this.type));
        QosUtils.report(this.statistic.appContext, liveStatistic, tags);
    }
}
