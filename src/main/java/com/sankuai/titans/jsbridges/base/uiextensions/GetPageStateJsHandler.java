/*
 * Reports the page's window as "visible" or "hidden", judged by its lifecycle state when the
 * activity has one and by window focus when it does not.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "getPageState": whether the page's window is in front ("visible") or not ("hidden").
 */
public class GetPageStateJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        Activity activity = activity();
        if (activity == null) {
            jsCallbackError(-1, "no page");
            return;
        }
        boolean visible;
        if (activity instanceof LifecycleOwner) {
            // Only RESUMED counts as visible, so a started but paused activity reads "hidden".
            visible = ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        } else {
            // Without a lifecycle, an activity that is finishing, or one that has lost focus to a
            // dialog over it, reads "hidden".
            visible = !activity.isFinishing() && activity.hasWindowFocus();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("state", visible ? "visible" : "hidden");
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
