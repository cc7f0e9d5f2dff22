package com.sankuai.titans.jsbridges.base.uiextensions;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.squareup.picasso.Picasso;

/**
 * "setImageTitle": shows the picture at url in place of the title text; an empty url shows the
 * text again.
 */
public class SetImageTitleJsHandler extends AbsJsHandler {
    static final String TAG_TITLE_VIEW = "titans.titleView";

    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        String url = args().optString("url");
        if (TextUtils.isEmpty(url)) {
            SetSearchBarJsHandler.removeSearchBar(titleBar);
            titleBar.mTitleContent.setVisibility(View.VISIBLE);
            jsCallback();
            return;
        }
        ImageView image = new ImageView(titleBar.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        replaceTitle(titleBar, image);
        Picasso.with(image.getContext()).load(url).into(image);
        jsCallback();
    }

    /**
     * Shows view in the title's place, instead of the text or an earlier image or search bar.
     */
    static void replaceTitle(BaseTitleBar titleBar, View view) {
        SetSearchBarJsHandler.removeSearchBar(titleBar);
        view.setTag(TAG_TITLE_VIEW);
        titleBar.mTitleContent.setVisibility(View.GONE);
        titleBar.addView(view, titleBar.indexOfChild(titleBar.mTitleContent) + 1,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }
}
