package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.session.SessionFragment;

/**
 * The send panel under a chat's messages: the input and the plugins, made by the business that
 * owns the chat.
 */
public interface ISendPanelAdapter {

    /** The chat that the panel sends to; told before createView. */
    void onAttach(SessionFragment fragment);

    View createView(Context context, ViewGroup parent);

    /** An event of one of the panel's plugins; true when the adapter consumed it. */
    boolean onPluginEvent(Plugin plugin, int type, Object param);

    void destroy();
}
