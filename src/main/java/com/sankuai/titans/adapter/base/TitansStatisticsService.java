package com.sankuai.titans.adapter.base;

import android.util.Log;

import com.sankuai.titans.protocol.services.IStatisticsService;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeCallBackInfo;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;

/**
 * The default reporter of the web container: errors and bridge calls go to the log; hosts
 * extend it to send them on.
 */
public class TitansStatisticsService implements IStatisticsService {
    private static final String TAG = "TitansStatistics";

    @Override
    public void reportClassError(String module, String task, Throwable throwable) {
        Log.e(TAG, module + "." + task, throwable);
    }

    @Override
    public void reportBridgeInfo(BridgeInfo bridgeInfo) {
        if (bridgeInfo != null) {
            Log.d(TAG, "bridge " + bridgeInfo.getMethod() + " from " + bridgeInfo.getSource());
        }
    }

    @Override
    public void reportBridgeCallBack(BridgeCallBackInfo bridgeCallBackInfo) {
        if (bridgeCallBackInfo != null) {
            Log.d(TAG, "callback " + bridgeCallBackInfo.getMethod() + " status " + bridgeCallBackInfo.getStatus());
        }
    }
}
