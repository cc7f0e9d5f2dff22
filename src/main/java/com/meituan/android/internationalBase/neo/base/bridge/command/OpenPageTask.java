package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dianping.nvlbservice.MiscHelper;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;

/**
 * Main-thread work of the page bridges; kind 0 opens the payload's url inside the app.
 */
public final class OpenPageTask implements Runnable {
    public final JsonObject payload;
    public final BridgeContext context;
    public final int kind;

    public OpenPageTask(JsonObject payload, BridgeContext context, int kind) {
        this.payload = payload;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Without a page the app's foreground activity opens the url; with neither,
                // nothing opens.
                Activity activity = context != null ? context.getActivity() : MiscHelper.getActivityService().getActivity();
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.get("url").getAsString()));
                    // Only this app's own activities handle the url.
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                }
                return;
            default:
                return;
        }
    }
}
