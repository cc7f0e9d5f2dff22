/*
 * Shows a file message as its name and a readable size, and passes the file's URL to
 * LinkUtils.openUrl on a tap. It builds on the media base view. findViews keeps the two text
 * views, and bindView fills them after the base has bound the shared parts. onContentClick reads
 * the message the base view holds, so a message must be bound before a tap.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * Shows a file message by the file's name and size; a tap opens the file with the app that
 * handles it.
 */
public class FileMsgView extends MediaMsgView<FileMessage, IExtraAdapter<FileMessage>> {
    public TextView nameView;
    public TextView sizeView;

    public FileMsgView(Context context) {
        super(context);
    }

    public FileMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_file_msg;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<FileMessage> entity) {
        nameView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_file_name);
        sizeView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_file_size);
    }

    @Override
    public void bindView(SessionMessageEntity<FileMessage> entity) {
        super.bindView(entity);
        nameView.setText(entity.getMessage().getName());
        // formatShortFileSize turns a byte count into a short figure with a unit. For example,
        // 1536 bytes shows as about 1.5 kB, with the unit base and spelling set by the platform.
        sizeView.setText(Formatter.formatShortFileSize(getContext(), entity.getMessage().getSize()));
    }

    @Override
    public void onContentClick() {
        LinkUtils.openUrl(getContext(), entity.getMessage().getUrl());
    }
}
