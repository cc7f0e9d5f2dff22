package com.sankuai.titans.jsbridges.base.uiextensions;

import android.util.TypedValue;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.titlebar.ComplexButton;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "setTitleBar": lays the title bar out as the page describes it (the shape of the host's
 * dynamic title bar): height in dp, and elements, each shown as addTitleBarElement shows one,
 * in place of the ones the page added before. Taps on them are answered to this call.
 */
public class SetTitleBarJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        AddTitleBarElementJsHandler.removeElements(titleBar);
        int height = args().optInt("height", 0);
        if (height > 0 && titleBar.getLayoutParams() != null) {
            titleBar.getLayoutParams().height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                    titleBar.getResources().getDisplayMetrics()));
            titleBar.requestLayout();
        }
        JSONArray elements = args().optJSONArray("elements");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            if (element == null || element.optString("name").isEmpty()) {
                continue;
            }
            ComplexButton view = new ComplexButton(titleBar.getContext());
            view.setTag(element.optString("name"));
            if (!AddTitleBarElementJsHandler.bind(this, view, element)) {
                return;
            }
            AddTitleBarElementJsHandler.addElement(titleBar, view);
        }
        jsCallback();
    }
}
