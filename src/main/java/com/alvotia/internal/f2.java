package com.alvotia.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dianping.nvlbservice.MiscHelper;
import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.context.NeoContext;

/**
 * Main-thread work of neohybrid's page bridge; kind 1 opens the request's url inside the app,
 * as internationalBase's OpenPageTask does for its own bridge.
 */
public final class f2 implements Runnable {
    public final JsonObject request;
    public final NeoContext context;
    public final int kind;

    public f2(JsonObject request, NeoContext context, int kind) {
        this.request = request;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Without a page the app's foreground activity opens the url; with neither,
                // nothing opens.
                Activity activity = context != null ? context.getActivity() : null;
                if (activity == null) {
                    activity = MiscHelper.getActivityService().getActivity();
                }
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.get("url").getAsString()));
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
