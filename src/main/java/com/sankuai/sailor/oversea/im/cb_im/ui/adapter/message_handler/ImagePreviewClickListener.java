/*
 * Opens the image preview for one url when the view is tapped, using the Activity that
 * ActivityUtils resolves from the card handler's context.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.view.View;

import com.sankuai.sailor.infra.base.preview.ImagePreviewHandler;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.xm.base.util.ActivityUtils;

import java.util.Collections;

/**
 * 图片预览点击监听器
 */
public final class ImagePreviewClickListener implements View.OnClickListener {

    private final String url;
    private final CustomCardMessageHandler handler;

    public ImagePreviewClickListener(CustomCardMessageHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        // The preview gets a one-item list holding url, and the same url as the image to show
        // first.
        ImagePreviewHandler.openPreview(ActivityUtils.getActivity(handler.context),
                Collections.singletonList(url), url);
    }
}
