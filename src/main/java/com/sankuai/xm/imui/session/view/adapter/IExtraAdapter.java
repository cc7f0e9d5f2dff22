package com.sankuai.xm.imui.session.view.adapter;

/**
 * What the host adds to the chat's messages of one type M (text, location, general ...); the
 * chat releases it when its page goes away.
 */
public interface IExtraAdapter<M> {
    void release();
}
