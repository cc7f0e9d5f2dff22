/*
 * Handles the answer to an invite's new-user check. onSuccess reads a UserInfoWrapper, then
 * reports and logs the new-user flag. It then either submits help through InviteHotStartAction's
 * static helpers or sends the user to the invite page through the action. The constructor captures
 * the invite's uri, A/B flag, invite type and share channel, and failures are only logged.
 */
package com.sankuai.sailor.kdoe.task.action;

import android.content.Context;
import android.net.Uri;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.market.marketing.InviteType;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.sailor.market.marketing.newcomer.UserInfoWrapper;

import java.util.HashMap;

/**
 * The precheck answer of an invite: a new user helps the stored invitation (online or offline);
 * a user who is not new is taken to the invite page instead.
 */
public final class UserInfoCallback extends ApiCallback {
    public final InviteHotStartAction action;
    public final Context activity;
    public final HashMap<String, String> params;
    public final Uri uri;
    /**
     * isAbTest appears only in the log line and does not steer any branch.
     */
    public final boolean isAbTest;
    public final InviteType type;
    public final String shareChannelFrom;

    public UserInfoCallback(InviteHotStartAction action, Context activity, HashMap<String, String> params, Uri uri,
            boolean isAbTest, InviteType type, String shareChannelFrom) {
        this.action = action;
        this.activity = activity;
        this.params = params;
        this.uri = uri;
        this.isAbTest = isAbTest;
        this.type = type;
        this.shareChannelFrom = shareChannelFrom;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects a BaseResponse whose data is a UserInfoWrapper; any other type throws
        // ClassCastException.
        BaseResponse response = (BaseResponse) o;
        UserInfoWrapper userInfo = response != null ? (UserInfoWrapper) response.data : null;
        // A missing answer counts as not new, so no help is submitted for it.
        boolean isNewUser = userInfo != null && Boolean.TRUE.equals(userInfo.newUser);
        MarketMonitor.reportInviteCheckNewUser(isNewUser);
        TunnelLogger.logWithTag("MarketInviteV2", "checkNewUser newUser=" + isNewUser + " abTest=" + isAbTest + " type=" + type);
        if (isNewUser) {
            // A new user whose invite type is neither online nor offline submits nothing and is
            // not redirected.
            if (type == InviteType.online_invite_type) {
                InviteHotStartAction.submitOnlineHelp(shareChannelFrom);
            } else if (type == InviteType.offline_invite_type) {
                InviteHotStartAction.submitOfflineHelp();
            }
        } else {
            // The page URL comes from the answer when there is one; with no answer, null is passed
            // on.
            action.jump2InvitePage(uri, userInfo != null ? userInfo.invitePageUrl : null);
        }
    }

    @Override
    public void onFailure(ApiException apiException) {
        // A failed check neither submits help nor opens the invite page.
        TunnelLogger.logMessageWithThrowable("MarketInviteV2", "checkNewUser failed", apiException);
    }
}
