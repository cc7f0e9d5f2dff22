package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.c;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.page.IPage;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;
import com.meituan.msi.provider.FilePathProvider;

import java.util.Map;

/**
 * The context an MSI API method gets: the call's request (also as context), the container's
 * extra data, and the reply methods under the names the APIs use.
 */
public class ApiCallback extends e {
    public final ApiRequest<?> context;
    /**
     * The container's extra parameters, a Map; null when it gives none.
     */
    public final Object extraData;

    public ApiCallback(com.meituan.msi.interceptor.a_2<?> middleware, ApiRequest<?> request, c<?> callback) {
        super(middleware, request, callback);
        this.context = request;
        ContainerContext container = request == null ? null : request.getContainerContext();
        this.extraData = container == null ? null : container.extraParams;
    }

    public final ContainerContext getContainerContext() {
        return request == null ? null : request.getContainerContext();
    }

    public Context getContext() {
        ContainerContext container = getContainerContext();
        Context ctx = container == null ? null : container.getContext();
        return ctx != null ? ctx : MsiContext.getContext();
    }

    /**
     * The container's top page, when it tracks one.
     */
    public IPage getPage() {
        ContainerContext container = getContainerContext();
        return container == null || container.getPageManager() == null ? null : container.getPageManager().getTopPage();
    }

    public FilePathProvider getFileProvider() {
        ContainerContext container = getContainerContext();
        return container == null ? null : container.getFileProvider();
    }

    public ContainerInfo getContainerInfo() {
        ContainerContext container = getContainerContext();
        return container == null ? null : container.getContainerInfo();
    }

    public com.meituan.msi.context.i getPageManager() {
        ContainerContext container = getContainerContext();
        return container == null ? null : container.getPageManager();
    }

    public com.meituan.msi.metrics.MetricsTracer getMetricsTracer() {
        ContainerContext container = getContainerContext();
        return container == null ? null : container.getMetricsTracer();
    }

    public Map<String, Object> getReportParams() {
        ContainerContext container = getContainerContext();
        return container == null ? null : container.extraParams;
    }

    /**
     * Starts an activity for its result through the container; fails the listener when the
     * container cannot start one.
     */
    public void startActivityForResult(Intent intent, ActivityResultListener listener) {
        ContainerContext container = getContainerContext();
        if (container == null) {
            if (listener != null) {
                listener.onFail("container is null");
            }
            return;
        }
        container.startActivityForResult(intent, null, listener);
    }

    /**
     * Asks the page's activity for the permissions through MSI's permission guard; the listener
     * hears all results at once under the token. Without an activity the call fails with 58999,
     * as in the permission interceptor.
     */
    public void requestPermissions(String[] permissions, String token, com.meituan.msi.context.d listener) {
        Activity activity = getActivity();
        if (activity == null) {
            onError(500, "activity is null, permission request failed", ApiErrors.ofPermissionCode(58999));
            return;
        }
        new MsiPermissionGuard().requestPermissions(activity, permissions, token, listener);
    }

    /**
     * Sends an event to the container's front end, under the scope of the call that set it up;
     * dropped when the container has no event channel.
     */
    public void dispatchEvent(Object data, String eventName) {
        ContainerContext container = getContainerContext();
        com.meituan.msi.dispather.EventDispatcher dispatcher = container == null ? null : container.getEventDispatcher();
        if (dispatcher != null) {
            dispatcher.dispatch(data, request.getScope(), eventName);
        }
    }

    public void error(String message) {
        onError(message, ApiErrors.of(57992));
    }

    public void onFail(String message, IError error) {
        onError(message, error);
    }

    public void onFail(int code, String message, IError error) {
        onError(code, message, error);
    }

    public void onErrorWithCode(int code, String message, IError error) {
        onError(code, message, error);
    }

    public void c(int code, String message, IError error) {
        onError(code, message, error);
    }
}
