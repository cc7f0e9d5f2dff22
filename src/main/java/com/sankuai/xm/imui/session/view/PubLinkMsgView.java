/*
 * Shows a single link message as a card with a picture, a title and an optional detail text, and
 * passes the link to LinkUtils.openUrl on a tap. findViews keeps the three views, and bindView
 * fills them after the base has bound the shared parts. onContentClick reads the link from the
 * message the base view holds.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.DrawableIds;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ILinkMsgAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.ImageRequest;

/**
 * Shows a link sent by a public account: a large picture over its title and short text. A tap
 * opens the link.
 */
public class PubLinkMsgView extends BaseCommonView<LinkMessage, ILinkMsgAdapter> {
    public TextView titleView;
    public TextView detailView;
    public View picView;

    public PubLinkMsgView(Context context) {
        super(context);
    }

    public PubLinkMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PubLinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_pub_link_msg;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<LinkMessage> entity) {
        picView = contentView.findViewById(ViewIds.xm_sdk_img_chat_single_link_pic);
        titleView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_single_link_title);
        detailView = contentView.findViewById(ViewIds.xm_sdk_img_chat_single_link_detail);
    }

    @Override
    public void bindView(SessionMessageEntity<LinkMessage> entity) {
        super.bindView(entity);
        LinkMessage message = entity.getMessage();
        titleView.setText(message.getTitle());
        detailView.setText(message.getContent());
        // Hides the detail view when the content is null or empty, so the card leaves no blank
        // gap. A reused view shows it again for a message that has content.
        detailView.setVisibility(TextUtils.isEmpty(message.getContent()) ? View.GONE : View.VISIBLE);
        ImageRequest request = ImageLoader.load(message.getImageUrl());
        // A link picture shows while loading, but a failed load shows the general default image
        // instead.
        request.setPlaceholder(DrawableIds.xm_sdk_chat_ic_link_default_picture);
        request.setErrorImage(DrawableIds.xm_sdk_img_default);
        request.into(picView);
    }

    @Override
    public void onContentClick() {
        // A message without a link ignores taps instead of opening an empty URL.
        if (TextUtils.isEmpty(entity.getMessage().getLink())) {
            return;
        }
        LinkUtils.openUrl(getContext(), entity.getMessage().getLink());
    }
}
