package com.sankuai.xm.imui.session.view.adapter;

/**
 * What the host adds to the chat's messages of one type (text, location, general ...); the
 * chat releases it when its page goes away.
 */
public interface IExtraAdapter {
    void release();
}
