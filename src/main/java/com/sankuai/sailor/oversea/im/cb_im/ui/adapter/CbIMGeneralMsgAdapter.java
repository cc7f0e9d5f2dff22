/*
 * Renders general messages through card handlers held in a CompassCallback and keyed by the
 * message's integer type. getViewType returns a message's type only when a handler exists for it
 * and accepts the message, and returns -1 otherwise. createView and bindView look up the handler
 * for that type and fall back to a hidden view when there is none. releaseHandlers destroys the
 * handlers through the same object.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.sailor.ability.base.CompassCallback;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.MessageCardHandler;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;

import java.util.HashSet;
import java.util.Set;

public class CbIMGeneralMsgAdapter extends BaseMsgAdapter implements IGeneralMsgAdapter {

    /**
     * Created once per adapter from the constructor's context and shared by every row;
     * getViewTypes reports its handler keys as the adapter's view types.
     */
    public final CompassCallback handlers;


    public CbIMGeneralMsgAdapter(Context context) {
        this.handlers = new CompassCallback(context);
    }

    public final void releaseHandlers() {
        if (handlers != null) {
            handlers.destroyHandlers();
        }
    }

    @Override
    public final void bindView(View view, SessionMessageEntity<GeneralMessage> entity) {
        int type = getViewType(entity.getMessage());
        MessageCardHandler handler = handlers.getHandler(type);
        if (handler != null) {
            handler.bindView(view, entity);
        } else {
            // 目前是想做到不展示
            view.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public final View createView(Context context, SessionMessageEntity<GeneralMessage> entity, ViewGroup parent) {
        int type = getViewType(entity.getMessage());
        MessageCardHandler handler = handlers.getHandler(type);
        if (handler != null) {
            return handler.createView(context, parent);
        }
        // 如果没有处理器可以处理，返回一个空View以避免画出ui
        View view = new View(context);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final Set<Integer> getViewTypes() {
        Set<Integer> viewTypes = new HashSet<>();
        final int[] keys = handlers.getHandlerKeys();
        for (final int key : keys) {
            viewTypes.add(key);
        }
        return viewTypes;
    }

    @Override
    public final int getViewType(GeneralMessage msg) {
        if (msg == null) {
            return -1;
        }
        int key = msg.getType();
        // -1 serves as the no-handler type; createView and bindView then find no handler for it
        // unless -1 is itself a registered key.
        if (!handlers.hasHandler(key)) {
            return -1;
        }
        // 检查处理器是否可以处理消息
        MessageCardHandler handler = handlers.getHandler(key);
        if (handler != null) {
            // canHandle takes an entity, so a throwaway entity wraps the bare message for this
            // check; for example, a type-5 message whose handler rejects it yields -1 instead of
            // 5.
            SessionMessageEntity<GeneralMessage> entity = new SessionMessageEntity<>();
            entity.setMessage(msg);
            if (!handler.canHandle(entity)) {
                return -1;
            }
        }
        return key;
    }
}
