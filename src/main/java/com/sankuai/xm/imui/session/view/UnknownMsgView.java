package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * Shows a message of a type the chat has no view of: its preview text, when it has one.
 */
public class UnknownMsgView extends BaseCommonView<ImMessage, IExtraAdapter<ImMessage>> {
    public TextView textView;

    public UnknownMsgView(Context context) {
        super(context);
    }

    public UnknownMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnknownMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_unknown_msg;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<ImMessage> entity) {
        textView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public void bindView(SessionMessageEntity<ImMessage> entity) {
        super.bindView(entity);
        textView.setText(entity.getMessage().getPreviewText());
    }

    @Override
    public void onContentClick() {
        // A message the chat cannot show has nothing to open.
    }
}
