package com.sankuai.xm.imui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The banner a chat page shows above its messages, made by the business that owns the chat.
 */
public interface IBannerAdapter {
    /**
     * Whether the banner lies over the message list instead of pushing it down.
     */
    boolean isOverlay();

    View onCreateView(LayoutInflater inflater, ViewGroup container);

    void onDestroy();
}
