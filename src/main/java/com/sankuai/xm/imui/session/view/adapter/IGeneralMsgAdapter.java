package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

import java.util.Set;

/**
 * The host's views of the chat's general messages (cards and notes): the view type of a message,
 * every type it makes views for, and the views themselves.
 */
public interface IGeneralMsgAdapter extends IExtraAdapter {
    View createView(Context context, SessionMessageEntity<GeneralMessage> entity, ViewGroup parent);

    void bindView(View view, SessionMessageEntity<GeneralMessage> entity);

    int getViewType(GeneralMessage message);

    Set<Integer> getViewTypes();
}
