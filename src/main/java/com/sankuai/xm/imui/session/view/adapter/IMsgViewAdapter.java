package com.sankuai.xm.imui.session.view.adapter;

/**
 * The host's adapters of a chat's message views: the one common to all messages, and the one for
 * each message view type (null where the host adds nothing to that type).
 */
public interface IMsgViewAdapter {
    ICommonAdapter getCommonAdapter();

    IExtraAdapter getExtraAdapter(int type);
}
