/*
 * Shows a message carrying a list of links as one card built at bind time. bindView empties the
 * container and inflates one row per link: the first with the head layout, the rest with the item
 * layout. Each row gets its title, picture and its own click listener. onContentClick opens the
 * first link when the list is not empty.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.message.bean.MultiLinkMessage;
import com.sankuai.xm.imui.DrawableIds;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.ImageRequest;

import java.util.List;

/**
 * Shows a multi-link message as a rich card: the first link as the card's head with a large
 * picture, every further link as a row below it. A tap on a row opens its link; a tap on the
 * card outside the rows opens the first one.
 */
public class MultiLinkMsgView extends BaseCommonView<MultiLinkMessage, IExtraAdapter<MultiLinkMessage>> {
    public ViewGroup linkContainer;

    public MultiLinkMsgView(Context context) {
        super(context);
    }

    public MultiLinkMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_multi_link_msg;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<MultiLinkMessage> entity) {
        // The content view itself serves as the container. The cast throws ClassCastException if
        // the layout's root is not a ViewGroup.
        linkContainer = (ViewGroup) contentView;
    }

    @Override
    public void bindView(SessionMessageEntity<MultiLinkMessage> entity) {
        super.bindView(entity);
        // Drops the rows of the message bound before. Without this, a reused view would stack rows
        // from several messages.
        linkContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<LinkMessage> links = entity.getMessage().getLinks();
        for (int i = 0; i < links.size(); i++) {
            // Declared final so each row's listener captures the link of that row.
            final LinkMessage link = links.get(i);
            // Index 0 picks the head layout. For example, three links give one head row and two
            // item rows.
            int layout = i == 0 ? LayoutIds.xm_sdk_chat_multi_link_msg_rich_card_head
                    : LayoutIds.xm_sdk_chat_multi_link_msg_rich_card_item;
            // attachToRoot is false so the row takes the container's layout params but is attached
            // only by addView below.
            View row = inflater.inflate(layout, linkContainer, false);
            // Both the head and the item layout must contain this title id and the picture id used
            // below.
            TextView titleView = row.findViewById(R.id.xm_sdk_tv_chat_multi_link_title);
            titleView.setText(link.getTitle());
            ImageRequest request = ImageLoader.load(link.getImageUrl());
            request.setPlaceholder(DrawableIds.xm_sdk_chat_ic_link_default_picture);
            request.setErrorImage(DrawableIds.xm_sdk_img_default);
            request.into(row.findViewById(R.id.xm_sdk_img_chat_multi_link_pic));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtils.openUrl(getContext(), link.getLink());
                }
            });
            linkContainer.addView(row);
        }
    }

    @Override
    public void onContentClick() {
        List<LinkMessage> links = entity.getMessage().getLinks();
        if (!links.isEmpty()) {
            LinkUtils.openUrl(getContext(), links.get(0).getLink());
        }
    }
}
