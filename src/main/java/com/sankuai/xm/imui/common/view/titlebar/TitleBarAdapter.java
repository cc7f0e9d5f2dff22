package com.sankuai.xm.imui.common.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The title bar above a chat's messages, made by the business that owns the chat.
 */
public interface TitleBarAdapter {

    /** The page that shows the bar; told before createView. */
    void onAttach(Activity activity);

    View createView(Context context, ViewGroup parent);

    /** Fills the bar made by createView. */
    void bindTitleBarView(View titleBarView);

    void onDetach();
}
