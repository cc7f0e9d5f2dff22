package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.view.View;

import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;

/**
 * Title bar of the shop chat: the back button leaves the chat and the title and name open the
 * shop. The page may set both listeners before the bar's views exist, so they are kept and put on
 * the views when the bar is bound.
 */
public class CbIMTitleBarAdapter extends DefaultTitleBarAdapter {

    private View.OnClickListener backClickListener;
    private View.OnClickListener shopClickListener;

    @Override
    public void bindTitleBarView(View titleBarView) {
        super.bindTitleBarView(titleBarView);
        applyListeners();
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
        super.setOnBackClickListener(listener);
    }

    public void setShopClickListener(View.OnClickListener listener) {
        shopClickListener = listener;
        applyListeners();
    }

    private void applyListeners() {
        if (backClickListener != null) {
            super.setOnBackClickListener(backClickListener);
        }
        if (shopClickListener != null) {
            if (titleView != null) {
                titleView.setOnClickListener(shopClickListener);
            }
            if (nameView != null) {
                nameView.setOnClickListener(shopClickListener);
            }
        }
    }
}
