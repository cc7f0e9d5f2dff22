package com.sankuai.xm.imui.session.view.adapter;

/**
 * What the host adds to the chat's link messages.
 */
public interface ILinkMsgAdapter {
}
