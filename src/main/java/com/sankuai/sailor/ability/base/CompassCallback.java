/*
 * Plays one of two unrelated roles through a single Object field. Built with a LionFetchCallback,
 * it is a retrofit Callback that parses the response body as JSON and reports either the object or
 * the error to that listener. Built with a Context, it holds a SparseArray of message card
 * handlers keyed by type codes 1000 to 1002 and offers lookup, key listing and teardown. Each
 * role's methods cast the field to their own type, so using the other role's methods throws
 * ClassCastException.
 */
package com.sankuai.sailor.ability.base;

import android.content.Context;
import android.util.SparseArray;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.compass.LionFetchCallback;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.AfterSaleCardMessageHandler;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.CustomCardMessageHandler;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.MessageCardHandler;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.NotificationCardMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompassCallback implements Callback {

    // 消息卡片处理器表（SparseArray），或 Compass 请求回调
    public final Object handlers;

    public CompassCallback(LionFetchCallback listener) {
        this.handlers = listener;
    }

    public CompassCallback(Context context) {
        SparseArray<MessageCardHandler> cardHandlers = new SparseArray<>();
        handlers = cardHandlers;

        // 初始化处理器
        cardHandlers.put(1000, new CustomCardMessageHandler(context));
        cardHandlers.put(1001, new NotificationCardMessageHandler(context));
        cardHandlers.put(1002, new AfterSaleCardMessageHandler(context));
    }

    public MessageCardHandler getHandler(int type) {
        // Returns null for a type with no handler, such as 999, or for any type after
        // destroyHandlers.
        return (MessageCardHandler) ((SparseArray) handlers).get(type);
    }

    public int[] getHandlerKeys() {
        SparseArray cardHandlers = (SparseArray) handlers;
        // Keys are copied in SparseArray index order, which is ascending key order. The default
        // table gives [1000, 1001, 1002], and an emptied table gives an empty array.
        int[] keys = new int[cardHandlers.size()];
        for (int i = 0; i < keys.length; ++i) {
            keys[i] = cardHandlers.keyAt(i);
        }
        return keys;
    }

    public boolean hasHandler(int type) {
        return ((SparseArray) handlers).get(type) != null;
    }

    public void destroyHandlers() {
        SparseArray cardHandlers = (SparseArray) handlers;
        // 销毁所有处理器
        for (int i = 0; i < cardHandlers.size(); i++) {
            // Handlers are visited by index so every stored one gets onDestroy before clear
            // empties the table.
            MessageCardHandler cardHandler = (MessageCardHandler) cardHandlers.valueAt(i);
            if (cardHandler != null) {
                cardHandler.onDestroy();
            }
        }
        cardHandlers.clear();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ((LionFetchCallback) handlers).onLionResult(null, t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        LionFetchCallback listener = (LionFetchCallback) handlers;
        JSONObject object;
        try {
            // The whole body is read as a string and parsed. A JSONException reports (null,
            // exception) and returns early, so the listener never gets a second call with an
            // object.
            object = new JSONObject(((ErrorBody) response.getBody()).string());
        } catch (JSONException e) {
            listener.onLionResult(null, e);
            return;
        }
        listener.onLionResult(object, null);
    }
}
