package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dianping.titans.js.jshandler.CaptureJsHandler;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A host bound to an activity, without a web view: bridge calls from native containers. Events
 * published here go to the listeners added to it.
 */
public class CommonJsHost implements JsHost {
    private final Activity activity;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public CommonJsHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public View getWebView() {
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void publish(String event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /**
     * The result a handler reads after an activity returned; none by default.
     */
    public JSONObject getResult() {
        return null;
    }

    /**
     * Captures the page for a handler; a host without a page to capture gives no bitmap.
     */
    public void getCapture(String callbackId, CaptureJsHandler.BitmapCallbackListener listener) {
        listener.onGetBitmap(null, null);
    }

    public interface EventListener {
        void onEvent(String event);
    }
}
