package com.sankuai.xm.im.message;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.MsgAdditionDBProxy;
import com.sankuai.xm.im.message.api.MessageAdditionApi;
import com.sankuai.xm.im.message.api.MessageService;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client's message service (IMClient.getMessageService): keeps the addition listeners per
 * channel and queries additions through the IM client, reading them from the addition table.
 */
public final class MessageProcessor implements MessageService, MessageAdditionApi {
    private final Map<Short, List<AdditionChangeListener>> additionListeners = new HashMap<>();
    private volatile MsgAdditionDBProxy additionDBProxy;

    @Override
    public void addListener(short channel, AdditionChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (additionListeners) {
            List<AdditionChangeListener> listeners = additionListeners.get(channel);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                additionListeners.put(channel, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * The IM client asks for the additions; the ids it answers for are then read from the
     * addition table. Its failure (-1 in this build, which has no IM server) reaches the callback
     * as it is.
     */
    @Override
    public void queryMsgAddition(List<Long> msgIds, short channel, int category, final ResultCallback<List<MsgAddition>> callback) {
        IMClient.getInstance().queryMsgAddition(msgIds, channel, category, new Callback<Map<Long, String>>() {
            @Override
            public void onSuccess(Map<Long, String> result) {
                List<MsgAddition> additions = result == null ? null : getAdditionDBProxy().queryByIds(result.keySet());
                callback.onSuccess(additions == null ? new ArrayList<MsgAddition>() : additions);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    private MsgAdditionDBProxy getAdditionDBProxy() {
        if (additionDBProxy == null) {
            synchronized (this) {
                if (additionDBProxy == null) {
                    additionDBProxy = new MsgAdditionDBProxy();
                }
            }
        }
        return additionDBProxy;
    }
}
