package com.sankuai.titans.jsbridges.base.uiextensions;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "setStatusBarStyle": style "light" gives light status bar text (for a dark page top); any other
 * style gives dark text.
 */
public class SetStatusBarStyleJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        Activity activity = activity();
        if (activity == null || activity.getWindow() == null) {
            jsCallbackError(-1, "no window");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if ("light".equals(args().optString("style"))) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        jsCallback();
    }
}
