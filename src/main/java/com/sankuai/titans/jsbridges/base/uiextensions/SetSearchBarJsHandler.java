package com.sankuai.titans.jsbridges.base.uiextensions;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setSearchBar": shows a search box with the page's placeholder and text in place of the title;
 * each search the user sends is answered to this call with action "search" and the text.
 */
public class SetSearchBarJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        EditText search = new EditText(titleBar.getContext());
        search.setSingleLine(true);
        search.setHint(args().optString("placeholder"));
        search.setText(args().optString("text"));
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("action", "search");
                    result.put("text", v.getText().toString());
                } catch (JSONException ignored) {
                    // sent with what was put
                }
                jsCallback(result);
                return true;
            }
        });
        SetImageTitleJsHandler.replaceTitle(titleBar, search);
    }

    /**
     * Takes the view shown in the title's place (image or search box) out; the title text stays
     * hidden until the caller shows it.
     */
    static void removeSearchBar(BaseTitleBar titleBar) {
        View shown = titleBar.findViewWithTag(SetImageTitleJsHandler.TAG_TITLE_VIEW);
        if (shown != null) {
            titleBar.removeView(shown);
        }
    }
}
