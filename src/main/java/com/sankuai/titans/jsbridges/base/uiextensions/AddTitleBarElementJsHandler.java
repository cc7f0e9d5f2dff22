package com.sankuai.titans.jsbridges.base.uiextensions;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.titlebar.ComplexButton;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "addTitleBarElement": adds a named element to the right of the title (before the right
 * buttons): type "image" shows the picture at content, any other type the text of content in
 * fontColor and fontSize. Taps are answered to this call with action "click" and the element's
 * name. A name already shown fails.
 */
public class AddTitleBarElementJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        String name = args().optString("name");
        if (TextUtils.isEmpty(name)) {
            jsCallbackError(-1, "name is empty");
            return;
        }
        if (findElement(titleBar, name) != null) {
            jsCallbackError(-1, "element exists");
            return;
        }
        ComplexButton element = new ComplexButton(titleBar.getContext());
        element.setTag(name);
        if (!bind(this, element, args())) {
            return;
        }
        addElement(titleBar, element);
        jsCallback();
    }

    /**
     * Puts element to the right of the title, before the right buttons.
     */
    static void addElement(BaseTitleBar titleBar, ComplexButton element) {
        titleBar.addView(element, titleBar.indexOfChild(titleBar.mButtonRL),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes every element the page added out of the title bar.
     */
    static void removeElements(BaseTitleBar titleBar) {
        for (int i = titleBar.getChildCount() - 1; i >= 0; i--) {
            View child = titleBar.getChildAt(i);
            if (child instanceof ComplexButton && child.getTag() != null) {
                titleBar.removeViewAt(i);
            }
        }
    }

    /**
     * The element added under name, or null.
     */
    static ComplexButton findElement(BaseTitleBar titleBar, String name) {
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            View child = titleBar.getChildAt(i);
            if (child instanceof ComplexButton && name.equals(child.getTag())) {
                return (ComplexButton) child;
            }
        }
        return null;
    }

    /**
     * Shows the element as args describe it and sends its taps to handler; false (after failing
     * the call) on a bad fontColor.
     */
    static boolean bind(final AbsJsHandler handler, ComplexButton element, JSONObject args) {
        String content = args.optString("content");
        if ("image".equals(args.optString("type"))) {
            element.mIv.setVisibility(View.VISIBLE);
            element.mTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                Picasso.with(element.getContext()).load(content).into(element.mIv);
            }
        } else {
            element.setText(content);
            String color = args.optString("fontColor");
            if (!TextUtils.isEmpty(color)) {
                try {
                    element.setTextColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    handler.jsCallbackError(-1, "bad fontColor");
                    return false;
                }
            }
            int size = args.optInt("fontSize", 0);
            if (size > 0) {
                element.setTextSize(size);
            }
        }
        final String name = String.valueOf(element.getTag());
        element.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject result = new JSONObject();
                try {
                    result.put("action", "click");
                    result.put("name", name);
                } catch (JSONException ignored) {
                    // sent with what was put
                }
                handler.jsCallback(result);
            }
        });
        return true;
    }
}
