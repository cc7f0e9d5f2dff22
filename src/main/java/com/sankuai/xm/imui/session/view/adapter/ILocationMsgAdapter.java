package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * The host's view of the chat's location messages: it makes the bubble's content (a map of the
 * point) and binds a message to it.
 */
public interface ILocationMsgAdapter extends IExtraAdapter {
    View createView(Context context, SessionMessageEntity<GPSMessage> entity, ViewGroup parent);

    void bindView(View view, SessionMessageEntity<GPSMessage> entity);
}
