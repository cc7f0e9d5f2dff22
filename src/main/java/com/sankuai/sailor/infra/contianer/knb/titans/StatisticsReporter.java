/*
 * Wraps the base Titans statistics service. Each bridge event goes to the superclass first and is
 * then written to the tunnel log under the SailorKNB tag. Callback events are finally passed to
 * BridgeStatistics for metrics and failure reports.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.contianer.knb.statistics.BridgeStatistics;
import com.sankuai.titans.adapter.base.TitansStatisticsService;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeCallBackInfo;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;

/**
 * 自定义统计上报
 */
public final class StatisticsReporter extends TitansStatisticsService {

    @Override
    public void reportBridgeCallBack(final BridgeCallBackInfo info) {
        super.reportBridgeCallBack(info);
        // info must be non-null here, because the log arguments dereference it before
        // BridgeStatistics's own null check is reached.
        TunnelLogger.logFormattedTagged("SailorKNB",
                "invoke knb callback, method: {0}, source: {1}, containerName: {2}, status: {3}, errorCode: {4}, errorMessage: {5}",
                info.getMethod(), info.getSource(), info.getContainerName(), info.getStatus(), info.getErrorCode(), info.getErrorMessage());
        BridgeStatistics.getInstance().reportCallBack(info);
    }

    @Override
    public void reportBridgeInfo(final BridgeInfo info) {
        super.reportBridgeInfo(info);
        TunnelLogger.logFormattedTagged("SailorKNB", "invoke knb bridge, method: {0}, source: {1}, containerName: {2}",
                info.getMethod(), info.getSource(), info.getContainerName());
    }

}
