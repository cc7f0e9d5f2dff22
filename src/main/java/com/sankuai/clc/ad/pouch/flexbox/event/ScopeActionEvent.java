/*
 * Subscribes to the MTF scope action key. Each matching event whose JSON data carries both an
 * event name and params becomes a call to the wrapped listener, with params converted to a
 * HashMap.
 */
package com.sankuai.clc.ad.pouch.flexbox.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.edfu.utils.ReflectUtils2;
import com.sankuai.clc.ad.pouch.core.view.PouchAdView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * pouch事件回调处理
 */
public final class ScopeActionEvent extends ActionSubscriber {

    @NonNull
    public final PouchAdView.PouchActionListener listener;

    public ScopeActionEvent(@NonNull PouchAdView.PouchActionListener listener) {
        // The key given to super must match the key checked in onEvent, or every event is ignored.
        super("clc_ad_common_scope_action");
        this.listener = listener;
    }

    @Override
    public final void onEvent(Event2 event) {
        // 只处理当前key对应的事件，防止被其他key的事件刷到
        if (TextUtils.equals(event.getAction(), "clc_ad_common_scope_action")) {
            JSONObject jsonObject = event.getData();
            // Events missing either field are dropped without reaching the listener, so an event
            // with only a name is ignored too.
            if (jsonObject.has("event")
                    && jsonObject.has("params")) {
                String eventKey = jsonObject.optString("event");
                HashMap actionKey = ReflectUtils2.jsonToMap(jsonObject.optJSONObject("params"));
                listener.onEvent(eventKey, actionKey);
            }
        }
    }
}
