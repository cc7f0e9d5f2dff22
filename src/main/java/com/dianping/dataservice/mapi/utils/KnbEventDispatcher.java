/*
 * Sends native events back into a KNB web page and closes the page on a link jump. All state lives
 * in the one Object field target, and the constructor used decides what it holds. dispatch and
 * dispatchInner need the WeakReference set by the KnbContextImpl constructor, call needs a
 * CodelessIndexingTask, chain needs an n, and getMessage needs a String; any other pairing throws
 * ClassCastException.
 */
package com.dianping.dataservice.mapi.utils;

import android.text.TextUtils;

import com.dianping.dataservice.mapi.impl.CodelessIndexingTask;
import com.jayway.jsonpath.internal.path.i;
import com.jayway.jsonpath.internal.path.n;
import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.dispather.EventDispatcher;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 负责将事件推送给js
 */

public final class KnbEventDispatcher implements Action1, EventDispatcher {

    /**
     * Stores target as given; MapiThreads.subscribe passes a CodelessIndexingTask here so that
     * call can run it.
     */
    public KnbEventDispatcher(Object target) {
        this.target = target;
    }

    /**
     * Starts with an empty String, so getMessage returns "" until setMessage is called.
     */
    public KnbEventDispatcher() {
        target = "";
    }

    /**
     * Holds the context weakly, so this dispatcher does not keep a closed page alive; dispatch
     * then finds null and drops the event.
     */
    public KnbEventDispatcher(KnbContextImpl knbContext) {
        target = new WeakReference<>(knbContext);
    }
    public Object target;

    /**
     * Hands node to the current f_2 of target through a, stores node as the new f_2, and returns
     * this so calls can be chained.
     */
    public KnbEventDispatcher chain(final i node) {
        ((n)target).f_2.a(node);
        ((n)target).f_2 = node;
        return this;
    }
    public void setMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing "message" key yields "", which replaces any earlier target.
        target = jsonObject.optString("message");
    }

    public String getMessage() {
        return (String) target;
    }

    /**
     * Ignores the emitted value and runs the task held in target on whichever thread delivers it.
     */
    @Override
    public void call(Object num) {
        ((CodelessIndexingTask)target).run();
    }

    @Override
    public void dispatch(EventType eventType, String eventName, String eventData, BroadcastEvent broadcastEvent) {
        KnbHost knbContext = (KnbHost) ((WeakReference) target).get();
        if (knbContext == null) {
            KnbLog.d("knb_bridge","KnbEventDispatcher","knbContext is null when dispatch");
            return;
        }
        // When shouldAddSingleQuote is false, the raw event data goes to the bridge helper.
        // Otherwise it is escaped and wrapped in single quotes inside a guarded invokeBack call,
        // so it's becomes invokeBack('it\'s'), and null data is formatted as the text null.
        CommonConfig commonConfig = knbContext.getOrDefault(CommonConfig.class, new CommonConfig());
        if (commonConfig != null && !commonConfig.shouldAddSingleQuote) {
            BridgeHelper.invokeKnbBridgeBack(knbContext, eventData, null, null);
        } else {
            String js = String.format("window.KNBBridge && window.KNBBridge.invokeBack && window.KNBBridge.invokeBack('%s');", escapeJsString(eventData));
            if (TextUtils.isEmpty(js)) {
                KnbLog.d("knb_bridge","KnbEventDispatcher","js is empty");
                return;
            }
            try {
                // Any exception from the host is logged, and the event is dropped.
                knbContext.setPageTitle(js);
            } catch (Exception e) {
                KnbLog.e("knb_bridge", "KnbEventDispatcher", "evaluateJavascript error", e);
            }
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int idx = 0; idx < value.length(); idx++) {
            char c = value.charAt(idx);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void dispatchInner(String eventName, String passParam) {
        // A null eventName throws NullPointerException here.
        if (!eventName.equals("onJumpToLink")) {
            return;
        }
        KnbHost knbContext = (KnbHost) ((WeakReference) target).get();
        if (knbContext == null) {
            KnbLog.d("knb_bridge","KnbEventDispatcher","knbContext is null when dispatchInner");
            return;
        }
        // A jump to another link closes this page, as the MachPro host does for "onJumpToLink".
        knbContext.getRuntime().finish();
    }
}
