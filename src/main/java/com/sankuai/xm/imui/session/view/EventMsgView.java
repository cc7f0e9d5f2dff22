/*
 * Shows an event message as one line of text inside the common message frame. The base view
 * inflates the layout named by getContentLayoutResourceId, findViews keeps the text view, and
 * bindView fills it once the base has bound the shared parts. A tap does nothing.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * Shows an event message as its text.
 */
public class EventMsgView extends BaseCommonView<EventMessage, IExtraAdapter<EventMessage>> {
    public TextView textView;

    public EventMsgView(Context context) {
        super(context);
    }

    public EventMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chat_event_msg;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<EventMessage> entity) {
        // Keeps the text view for bindView, which dereferences it, so findViews must run before
        // the first bind.
        textView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public void bindView(SessionMessageEntity<EventMessage> entity) {
        super.bindView(entity);
        // The text is set as it is, so a null or empty text leaves the line blank.
        textView.setText(entity.getMessage().getText());
    }

    @Override
    public void onContentClick() {
        // An event line opens nothing.
    }
}
