/*
 * Reports the outcome of the router jump started by InviteHotStartAction.jump2InvitePage.
 * onSuccess dispatches "MarketInvitePageJump" with value 1.0 and onError with 0.0, both with
 * parameters rebuilt from the stored URI.
 */
package com.sankuai.sailor.kdoe.task.action;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public final class PageJumpCallback implements OnCompleteListener {
    public final InviteHotStartAction action;
    public final Uri uri;

    public PageJumpCallback(InviteHotStartAction action, Uri uri) {
        this.action = action;
        this.uri = uri;
    }

    @Override
    public void onSuccess(@NonNull UriRequest request) {
        TrafficMonitor.getInstance().dispatchEvent("MarketInvitePageJump", 1.0f,
                InviteHotStartAction.buildInviteParams(uri));
    }

    @Override
    public void onError(@NonNull UriRequest request, int errorCode) {
        // The router's errorCode is not passed on; only the 0.0 value marks the failure.
        TrafficMonitor.getInstance().dispatchEvent("MarketInvitePageJump", 0.0f,
                InviteHotStartAction.buildInviteParams(uri));
    }

}
