package com.dianping.monitor.metric;

import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.sankuai.meituan.mtliveqos.common.QosUtils;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;
import com.sankuai.meituan.player.vodlibrary.DeviceStatReportTask;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerStatistic;

import java.util.HashMap;

/**
 * Reports the codec (H264 or H265) of a session's new source URL as a VOD statistic, beside the
 * URL report of the same session (UrlReportTask), while the horn config's media codec report
 * switch is on.
 */
public final class CodecReportTask implements Runnable {
    public final MTVodPlayerStatistic statistic;
    public final String codec;

    public CodecReportTask(MTVodPlayerStatistic statistic, String codec) {
        this.statistic = statistic;
        this.codec = codec;
    }

    @Override
    public final void run() {
        if (!EncryptionUtils.mediaCodecReportEnabled) {
            return;
        }
        LiveStatistic liveStatistic = new LiveStatistic();
        liveStatistic.liveType = LiveConstant.MTLiveType.VOD;
        liveStatistic.metricSource = DeviceStatReportTask.metricSource(this.statistic.player);
        liveStatistic.timestamp = System.currentTimeMillis();
        liveStatistic.url = this.statistic.sourceUrl;
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("MTVOD_VIDEO_CODEC", this.codec);
        QosUtils.report(this.statistic.appContext, liveStatistic, tags);
    }
}
