package com.sankuai.titans.jsbridges.base.uiextensions;

import android.view.View;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.titlebar.ComplexButton;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setTitleBarAction": taps on the element added under name are answered to this call with the
 * page's action and the name. Fails when there is no such element.
 */
public class SetTitleBarActionJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        final String name = args().optString("name");
        ComplexButton element = AddTitleBarElementJsHandler.findElement(titleBar, name);
        if (element == null) {
            jsCallbackError(-1, "element not found");
            return;
        }
        final String action = args().optString("action");
        element.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject result = new JSONObject();
                try {
                    result.put("action", action);
                    result.put("name", name);
                } catch (JSONException ignored) {
                    // sent with what was put
                }
                jsCallback(result);
            }
        });
    }
}
