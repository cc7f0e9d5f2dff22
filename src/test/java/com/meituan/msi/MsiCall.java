package com.meituan.msi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.c;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.HostContext;
import com.meituan.msi.dispather.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

/** Tests' MSI caller: hands an API the callback of a container's call and keeps the last answer. */
public final class MsiCall implements c<Object> {

    public JsonObject reply;
    /** Where the result of the page that a container's host started last goes. */
    public static ActivityResultListener startedPageResult;
    /** The events the container's channel sent, as the page gets them. */
    public final List<String> events = new ArrayList<>();
    /** Null until the API answers. */
    public Boolean failed;

    /** The callback of a call from the container. */
    public ApiCallback from(ContainerContext container) {
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(container);
        return new ApiCallback(null, request, this);
    }

    /** A container event channel that keeps what it sends in events. */
    public EventDispatcher eventChannel() {
        return new EventDispatcher() {
            public void dispatch(EventType eventType, String eventName, String eventData, BroadcastEvent event) {
                events.add(eventData);
            }

            public void dispatchInner(String eventName, String eventData) {
            }
        };
    }

    @Override
    public void onSuccess(Object result) {
        reply = result instanceof String ? JsonParser.parseString((String) result).getAsJsonObject() : null;
        failed = false;
    }

    @Override
    public void onFail(Object result) {
        reply = result instanceof String ? JsonParser.parseString((String) result).getAsJsonObject() : null;
        failed = true;
    }

    /** A container of the bundle (none when null) whose page runs in activity (may be null) and sends its events to dispatcher. */
    public static ContainerContext container(String bundle, Activity activity, EventDispatcher dispatcher) {
        HostContext host = activity == null ? null : new HostContext() {
            public Activity getActivity() {
                return activity;
            }

            public Context getContext() {
                return activity;
            }

            public Lifecycle.State getLifecycleState() {
                return Lifecycle.State.RESUMED;
            }

            public void startActivityForResult(int requestCode, Intent intent, ActivityResultListener listener) {
                startedPageResult = listener;
                activity.startActivityForResult(intent, requestCode);
            }
        };
        return new ContainerContext(bundle == null ? null : () -> new ContainerInfo("1", "prod", bundle),
                host, dispatcher, null, null, null, null, null, null);
    }
}
