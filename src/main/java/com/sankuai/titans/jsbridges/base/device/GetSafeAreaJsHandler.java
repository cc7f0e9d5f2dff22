package com.sankuai.titans.jsbridges.base.device;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "getSafeArea": the insets of the page's window that system bars and cutouts cover (top, bottom,
 * left, right), in dp, so the page can keep its content clear of them.
 */
public class GetSafeAreaJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        Activity activity = activity();
        if (activity == null || activity.getWindow() == null) {
            jsCallbackError(-1, "no window");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        float density = activity.getResources().getDisplayMetrics().density;
        JSONObject result = new JSONObject();
        try {
            result.put("top", insets == null ? 0 : Math.round(insets.getSystemWindowInsetTop() / density));
            result.put("bottom", insets == null ? 0 : Math.round(insets.getSystemWindowInsetBottom() / density));
            result.put("left", insets == null ? 0 : Math.round(insets.getSystemWindowInsetLeft() / density));
            result.put("right", insets == null ? 0 : Math.round(insets.getSystemWindowInsetRight() / density));
        } catch (JSONException ignored) {
            // sent with what was put
        }
        jsCallback(result);
    }
}
