/*
 * Shows an image message by loading its URL into the content view through the integration image
 * loader, and passes the same URL to LinkUtils.openUrl on a tap. findViews keeps the image view,
 * and bindView builds a load request after the base has bound the shared parts. onContentClick
 * reads the message the base view holds.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.DrawableIds;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.ImageRequest;

/**
 * Shows an image message; a tap opens the image with the app that views it.
 */
public class ImageMsgView extends MediaMsgView<ImageMessage, IExtraAdapter<ImageMessage>> {
    public View imageView;

    public ImageMsgView(Context context) {
        super(context);
    }

    public ImageMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_msg_image_content;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<ImageMessage> entity) {
        imageView = contentView.findViewById(ViewIds.xm_sdk_chat_img_view);
    }

    @Override
    public void bindView(SessionMessageEntity<ImageMessage> entity) {
        super.bindView(entity);
        // A new request is built on every bind, so a reused view asks for the image of the message
        // now bound.
        ImageRequest request = ImageLoader.load(entity.getMessage().getUrl());
        // The same default drawable serves as placeholder and error image, so the bubble shows
        // something both while loading and after a failed load.
        request.setPlaceholder(DrawableIds.xm_sdk_img_default);
        request.setErrorImage(DrawableIds.xm_sdk_img_default);
        request.into(imageView);
    }

    @Override
    public void onContentClick() {
        LinkUtils.openUrl(getContext(), entity.getMessage().getUrl());
    }
}
