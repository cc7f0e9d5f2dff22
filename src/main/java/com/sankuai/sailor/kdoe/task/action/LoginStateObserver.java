package com.sankuai.sailor.kdoe.task.action;

import android.content.Context;
import android.net.Uri;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.market.marketing.statistics.MarketingStatistics;

import java.util.HashMap;

import rx.Subscriber;

/**
 * Waits for the login that an invite link started and then goes on with the invite: the first
 * login is reported and runs the invite check for the link of the action's task.
 */
public final class LoginStateObserver extends Subscriber<Object> {
    public final InviteHotStartAction action;
    public final Context activity;
    public final HashMap<String, String> params;

    public LoginStateObserver(InviteHotStartAction action, Context activity, HashMap<String, String> params) {
        this.action = action;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        TunnelLogger.logMessageWithThrowable("MarketInviteV2", "login observe failed", e);
    }

    @Override
    public void onNext(Object user) {
        // Only the first login continues the invite; later logins belong to other flows.
        unsubscribe();
        MarketingStatistics.reportWithPageObject(activity, params);
        Uri uri = action.data != null && action.data.flowContext.getLinkInfo() != null
                ? action.data.flowContext.getLinkInfo().uri
                : null;
        if (uri == null) {
            return;
        }
        TunnelLogger.logWithTag("MarketInviteV2", "checkOperate 用户登录成功");
        action.checkOperate(activity, uri, params);
    }
}
