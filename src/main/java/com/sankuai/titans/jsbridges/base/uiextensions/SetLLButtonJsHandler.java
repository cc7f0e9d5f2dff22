package com.sankuai.titans.jsbridges.base.uiextensions;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setLLButton": the left-most button of the title bar (back by default) shows the page's text,
 * in its color and size, and each tap is answered to the page with action "click". Empty text
 * hides the button.
 */
public class SetLLButtonJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        setButton(this, args(), titleBar.getTitleLLBtn());
    }

    /**
     * The page's title bar when it is the Titans one, whose buttons the page may set.
     */
    static BaseTitleBar baseTitleBarOf(AbsJsHandler handler) {
        ITitleBar titleBar = SetTitleJsHandler.titleBarOf(handler.webPageContext());
        return titleBar instanceof BaseTitleBar ? (BaseTitleBar) titleBar : null;
    }

    /**
     * Sets button from the handler's call arguments: text, textColor ("#RRGGBB"), textSize (sp); taps go
     * back to the page.
     */
    static void setButton(final AbsJsHandler handler, JSONObject args, ITitleBarButton button) {
        String text = args.optString("text");
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            handler.jsCallback();
            return;
        }
        button.setText(text);
        String color = args.optString("textColor");
        if (!TextUtils.isEmpty(color)) {
            try {
                button.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                handler.jsCallbackError(-1, "bad textColor");
                return;
            }
        }
        int size = args.optInt("textSize", 0);
        if (size > 0) {
            button.setTextSize(size);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject result = new JSONObject();
                try {
                    result.put("action", "click");
                } catch (JSONException ignored) {
                    // sent without it
                }
                handler.jsCallback(result);
            }
        });
    }
}
