/*
 * Builds and fires a new event from attributes: action gives its target, scope its scope,
 * defaulting to module when blank, and data an optional JSON payload. The new event carries the
 * original event's context and is dispatched at once or posted after a delay. If a success or
 * failed action is set, the event is marked consumed before it is sent.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.google.mlkit.vision.text.internal.e;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件触发事件节点。
 */
@Deprecated
public final class SendEventAction extends ConditionalEventHandler {
    private static final String EVENT_DELAY = "delay";
    private static final String SUCCESS_ACTION = "success-action";
    private static final String FAILED_ACTION = "failed-action";

    @Override
    public void execute(Event2 event, DynamicLayoutController layoutController) {
        String target = formatValue(getAttribute("action"), event, layoutController);

        String scopeName = getAttribute("scope");
        EventScope scope = EventScope.fromString(TextUtils.isEmpty(scopeName) ? "module" : scopeName);

        Event2 event1 = new Event2(target, scope, event.getContext());

        Object data = formatValue(getAttribute("data"), event, layoutController);
        // Data that is not valid JSON is dropped silently and the event goes out without a
        // payload.
        if (!TextUtils.isEmpty((String) data)) {
            try {
                event1.setData(new JSONObject((String) data));
            } catch (JSONException e) {
            }
        }

        // delay
        String paramDelayMs = formatValue(getAttribute(EVENT_DELAY), event, layoutController);
        long delayTime = 0L;
        if (!TextUtils.isEmpty(paramDelayMs)) {
            // A leading $ is stripped before the text goes to e.j with 0 as fallback, so $500 and
            // 500 both pass 500.
            if (paramDelayMs.startsWith("$")) {
                delayTime = e.j(paramDelayMs.substring(1), 0L);
            } else {
                delayTime = e.j(paramDelayMs, 0L);
            }
        }
        String successAction = formatValue(getAttribute(SUCCESS_ACTION), event, layoutController);
        String failedAction = formatValue(getAttribute(FAILED_ACTION), event, layoutController);
        if (!TextUtils.isEmpty(successAction) || !TextUtils.isEmpty(failedAction)) {
            event1.consume();
            WeakReference<DynamicLayoutController> layoutControllerWeakReference = new WeakReference<>(layoutController);
            WeakReference<Context> contextWeakReference = new WeakReference<>(event.getContext());
        }
        // Only an exact zero delay dispatches synchronously; any other value is handed to
        // postEventDelayed.
        if (0L == delayTime) {
            layoutController.dispatchEvent(event1);
        } else {
            layoutController.postEventDelayed(event1, delayTime);
        }
    }
}
