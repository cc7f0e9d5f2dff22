package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * The host's view of the chat's text messages: it makes the bubble's content and binds a message
 * to it.
 */
public interface ITextMsgAdapter extends IExtraAdapter {
    View createView(Context context, SessionMessageEntity<TextMessage> entity, ViewGroup parent);

    void bindView(View view, SessionMessageEntity<TextMessage> entity);
}
