package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * The base of the host's message adapters. Their context is the one the IM SDK was started with.
 */
public abstract class BaseMsgAdapter implements IExtraAdapter {

    public Context getContext() {
        return IMClient.getInstance().getContext();
    }

    /**
     * Called when the chat's page goes away; the base holds nothing to let go of.
     */
    @Override
    public void release() {
    }
}
