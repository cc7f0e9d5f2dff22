package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;

/**
 * The chat's default message view adapters: the common adapter's defaults and no host adapter
 * for any message type. Hosts override what they change.
 */
public class MsgViewAdapter implements IMsgViewAdapter {
    @Override
    public ICommonAdapter getCommonAdapter() {
        return new CommonAdapter();
    }

    @Override
    public IExtraAdapter getExtraAdapter(int type) {
        return null;
    }
}
