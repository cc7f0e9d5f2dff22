package com.sankuai.sailor.market.marketing.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * Receives the "share_link_message" broadcasts that RiskIdentityUtils.registerShareLinkReceiver
 * registers it for. Nothing in the tree sends that broadcast or shows what a share link message
 * carries, so a received one is only logged.
 */
public final class ShareLinkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TunnelLogger.logRawTagged("ShareLinkReceiver", "received " + intent.getAction());
    }
}
