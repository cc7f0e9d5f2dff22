/*
 * Turns a navigate event into a page jump: it formats the url and params attributes against the
 * event, lets the controller intercept a navigate-redirected copy of the event, and, only if
 * nobody intercepts, builds the final url with params as query parameters and opens it from the
 * event's view through UrlJumpHandler. Any failure along the way is logged and ends the action
 * without navigating.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventHookImpl;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.vdom.service.UrlJumpHandler;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 路由跳转事件控制器。
 *
 * <p>基于给定的 schema url 和 参数拼接完整url后跳转</p>
 */
public final class NavigateAction extends ConditionalEventHandler {
    private static final String TAG = "NavigateAction";

    @Override
    public void execute(Event2 event, DynamicLayoutController controller) {
        if (controller == null) {
            return;
        }
        // Params that are not valid JSON throw here and are caught below, so nothing navigates.
        try {
            String urlStr = formatValueIfPresent(getAttribute("url"), event, controller);
            String params = formatValueIfPresent(getAttribute("params"), event, controller);
            JSONObject paramsJsonObject = null;
            if (!TextUtils.isEmpty(params)) {
                paramsJsonObject = new JSONObject(params);
            }
            // 触发调用方事件拦截
            Event2 copyEvent = event.copy();
            // The hook on the copy carries this action, the original event and the controller.
            copyEvent.redirectToNavigate();
            copyEvent.setHook(new EventHookImpl(this, event, controller));
            // A true result means a listener took over the navigation, so no jump happens here.
            boolean eventBroadcastIntercepted = controller.handleEvent(copyEvent);
            if (eventBroadcastIntercepted) {
                return;
            }

            // When the event has no real View, for example a null view, nothing is opened.
            if (event.getView() instanceof View) {
                View view = (View) event.getView();
                String url = buildUrlWithParams(urlStr, paramsJsonObject);
                UrlJumpHandler urlJumpHandler = new UrlJumpHandler(controller, url);
                urlJumpHandler.handleClick(view);
            }
        } catch (Throwable e) {
            Logger2.logError(TAG, "doAction", e);
        }
    }

    /**
     * 拼接url和参数
     */
    public static String buildUrlWithParams(String urlStr, JSONObject params) {
        // Returns urlStr untouched when it is empty or params is null or empty; for params
        // {"id":"7"} each key is appended as a query pair, giving ?id=7, or &id=7 when the url
        // already has a query.
        if (!TextUtils.isEmpty(urlStr) && params != null && params.length() != 0) {
            Uri parsedUrl = Uri.parse(urlStr);
            Uri.Builder builder = parsedUrl.buildUpon();
            try {
                Iterator iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    builder.appendQueryParameter(key, params.getString(key));
                }
            } catch (Exception e) {
                // A failing key stops the loop, but pairs appended before it are still kept in the
                // built url.
                Logger2.logError(TAG, "obtainUrlWithParams", e);
            }

            urlStr = builder.build().toString();
        }

        return urlStr;
    }
}
