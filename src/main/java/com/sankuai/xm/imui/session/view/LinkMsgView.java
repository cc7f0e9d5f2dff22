/*
 * Renders a link message bubble in a chat session. It shows the title and a detail line, then
 * reads the message's JSON extension to choose between two forms: an external link, with a
 * thumbnail loaded through ImageLoader and an "out link" kind label, or a merged chat record, with
 * no picture and a "chat record" kind label. findViews must run before bindView, because bindView
 * writes to the four view fields that findViews fills. Clicking the content opens the message's
 * link when it has one.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.DrawableIds;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.StringIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ILinkMsgAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.ImageRequest;
import com.sankuai.xm.log.Logger;

import org.json.JSONObject;

public class LinkMsgView extends BaseCommonView<LinkMessage, ILinkMsgAdapter> {
    public TextView titleView;
    public TextView detailView;
    public View picView;
    public TextView kindView = null;

    public LinkMsgView(Context context) {
        super(context);
    }

    public LinkMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_link_msg;
    }

    @Override
    public final void findViews(View contentView, SessionMessageEntity<LinkMessage> entity) {
        picView = contentView.findViewById(ViewIds.xm_sdk_img_chat_single_link_pic);
        titleView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_single_link_title);
        detailView = contentView.findViewById(ViewIds.xm_sdk_img_chat_single_link_detail);
        kindView = contentView.findViewById(ViewIds.xm_sdk_other_msg_kind);
    }

    @Override
    public final void bindView(SessionMessageEntity<LinkMessage> entity) {
        super.bindView(entity);
        titleView.setText(entity.getMessage().getTitle());
        String detailText = entity.getMessage().getContent();
        // Empty or null content falls back to the link, so the detail line is not left blank when
        // the message has a link.
        if (TextUtils.isEmpty(detailText)) {
            detailText = entity.getMessage().getLink();
        }
        // Show ASCII colons as full-width colons
        if (detailText.contains(":")) {
            detailText = detailText.replaceAll(":", "：");
        }
        detailView.setText(detailText.trim());
        detailView.setVisibility(View.VISIBLE);

        // Defaults to true, so a missing, empty or unparseable extension is shown as an ordinary
        // link.
        boolean isLinkMsg = true;

        try {
            final String extension = entity.getMessage().getExtension();
            if (!TextUtils.isEmpty(extension)) {
                JSONObject jsonObject = new JSONObject(extension);
                // Only the string "true" in any letter case marks a merged record. For example,
                // "TRUE" gives false, while "1" or a missing key keeps true.
                isLinkMsg = !"true".equalsIgnoreCase(jsonObject.optString("isMergeMessage"));
            }
        } catch (Exception e) {
            Logger.error("imui", e, "LinkMsgView::bindView");
            ImLogger.logException(e);
        }

        if (isLinkMsg) {
            picView.setVisibility(View.VISIBLE);
            kindView.setText(StringIds.xm_sdk_msg_link_kind_out_link);
            final String thumbUrl = entity.getMessage().getImageUrl();
            String url = thumbUrl;
            // Favicon addresses may come without a scheme
            boolean isFavIconUrl = !TextUtils.isEmpty(thumbUrl) && thumbUrl.endsWith("favicon.ico");
            if (isFavIconUrl && !com.google.i18n.phonenumbers.a_2.A(thumbUrl)) {
                url = "http://" + thumbUrl;
            }
            ImageRequest request = ImageLoader.load(url);
            request.setLoadMode(1);
            // The placeholder shows while the image loads, and the default image replaces it if
            // loading fails.
            request.setPlaceholder(DrawableIds.xm_sdk_chat_ic_link_default_picture);
            request.setErrorImage(DrawableIds.xm_sdk_img_default);
            request.into(picView);
        } else {
            // GONE rather than invisible, so a merged record's bubble keeps no space for the
            // picture.
            picView.setVisibility(View.GONE);
            kindView.setText(StringIds.xm_sdk_msg_link_kind_chat_record);
        }
    }

    @Override
    public final void onContentClick() {
        // With an empty or null link, a click does nothing and never reaches openUrl.
        if (TextUtils.isEmpty(entity.getMessage().getLink())) {
            return;
        }
        LinkUtils.openUrl(getContext(), entity.getMessage().getLink());
    }
}
