package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraViewAdapter;

/**
 * Shows a message in the view that the host's adapter brings for it. Without such an adapter the
 * message shows as its preview text, like a message of an unknown type.
 */
public class WrapperMsgView<M extends ImMessage> extends BaseCommonView<M, IExtraViewAdapter<M>> {
    public TextView textView;

    public WrapperMsgView(Context context) {
        super(context);
    }

    public WrapperMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_unknown_msg;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<M> entity) {
        textView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public void bindView(SessionMessageEntity<M> entity) {
        if (adapter == null) {
            super.bindView(entity);
            textView.setText(entity.getMessage().getPreviewText());
            return;
        }
        this.entity = entity;
        if (contentView == null) {
            contentView = adapter.createView(getContext(), this);
            addView(contentView);
        }
        adapter.bindView(contentView, entity);
    }

    @Override
    public void onContentClick() {
        // The host's view handles its own taps, and a preview text has nothing to open.
    }
}
