/*
 * Handles the response to the online acceptInvitation request that
 * InviteHotStartAction.submitOnlineHelp sends. A failure is logged with its throwable, recorded as
 * an error code under the NewcomerHelper class and the MARKETINVITE type, and reported as code 0
 * with false. A response is logged and reported as code 0 with true, 0 being the online invite
 * code used throughout the flow.
 */
package com.sankuai.sailor.kdoe.task.action;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.monitor.SLLogType;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.sailor.market.marketing.newcomer.NewcomerHelper;

public final class OnlineHelpCallback extends RequestManager.CompletionSubscriber {
    @Override
    public void onError(Throwable th) {
        TunnelLogger.logMessageWithThrowable("MarketInviteV2", "submitOnlineHelp failed", th);
        SailorErrorReporter.logErrorCode(NewcomerHelper.class, SLLogType.MARKETINVITE, "submitOnlineHelp failed");
        MarketMonitor.getInstance().reportInviteRequestResult(0, false);
    }

    @Override
    public void onNext(Object o) {
        TunnelLogger.logWithTag("MarketInviteV2", "submitOnlineHelp success" + (BaseResponse) o);
        MarketMonitor.getInstance().reportInviteRequestResult(0, true);
    }


}
