package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * An adapter of the host that brings its own views for the messages the chat has no view of;
 * the chat shows those messages in a WrapperMsgView (see PassportAnalytics.createMsgView).
 */
public interface IExtraViewAdapter<M extends ImMessage> extends IExtraAdapter<M> {
    /**
     * Makes the view of one message; it is made once per message view and bound for each message.
     */
    View createView(Context context, ViewGroup parent);

    void bindView(View view, SessionMessageEntity<M> entity);
}
