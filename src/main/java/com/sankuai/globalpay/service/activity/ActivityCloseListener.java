/*
 * Finishes the given web view activity on every event delivered here. The event name, scope, data
 * and extra are all ignored.
 */
package com.sankuai.globalpay.service.activity;

import com.google.gson.JsonObject;
import com.meituan.msi.event.EventCallback;

public final class ActivityCloseListener implements EventCallback {
    public final GPWebViewActivity activity;

    public ActivityCloseListener(GPWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(String eventName, String eventScope, JsonObject data, String extra) {
        this.activity.finish();
    }
}
