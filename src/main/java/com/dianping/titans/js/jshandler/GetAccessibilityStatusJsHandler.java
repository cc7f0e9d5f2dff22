/*
 * Reads the system AccessibilityManager through the host's context and answers two booleans.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "getAccessibilityStatus": whether accessibility and touch exploration (the screen reader) are on.
 */
public class GetAccessibilityStatusJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        // Without a host or a context, the call fails with -1 before the system service is asked.
        Context context = jsHost() == null ? null : jsHost().getContext();
        if (context == null) {
            jsCallbackError(-1, "no context");
            return;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        JSONObject result = new JSONObject();
        try {
            // Both keys are always put; a missing manager reports each as false, not as an error.
            result.put("enabled", manager != null && manager.isEnabled());
            result.put("touchExplorationEnabled", manager != null && manager.isTouchExplorationEnabled());
        } catch (JSONException ignored) {
            // sent with what was put
        }
        jsCallback(result);
    }
}
