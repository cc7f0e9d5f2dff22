package com.sankuai.xm.imui.session.view.adapter;

/**
 * An adapter of the host that brings its own views for the messages the chat has no view of;
 * the chat shows those messages in a WrapperMsgView (see PassportAnalytics.createMsgView).
 */
public interface IExtraViewAdapter<M> extends IExtraAdapter<M> {
}
