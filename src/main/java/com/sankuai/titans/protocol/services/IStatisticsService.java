package com.sankuai.titans.protocol.services;

import com.sankuai.titans.protocol.services.statisticInfo.BridgeCallBackInfo;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;

/**
 * Where the web container reports its errors and bridge calls.
 */
public interface IStatisticsService {
    void reportClassError(String module, String task, Throwable throwable);

    void reportBridgeInfo(BridgeInfo bridgeInfo);

    void reportBridgeCallBack(BridgeCallBackInfo bridgeCallBackInfo);
}
