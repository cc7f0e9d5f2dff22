package com.meituan.msi.bean;

import androidx.annotation.NonNull;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.c;
import com.meituan.msi.page.IPage;

/**
 * The context of a call with the container's parts under their short names (see
 * com.meituan.msi.context.c); protocols extend it to wrap the parts in their own types.
 */
public class a_2 extends ApiCallback implements com.meituan.msi.context.c {
    public a_2(com.meituan.msi.interceptor.a_2<?> middleware, ApiRequest<?> request, c<?> callback) {
        super(middleware, request, callback);
    }

    /**
     * The container's description; an empty one when the container gives none.
     */
    @NonNull
    @Override
    public ContainerInfo i() {
        ContainerInfo info = getContainerInfo();
        return info != null ? info : new ContainerInfo("", "", "");
    }

    /**
     * The dispatcher of the container's events, for this call's scope.
     */
    @NonNull
    @Override
    public com.meituan.msi.dispather.d j() {
        com.meituan.msi.ContainerContext container = getContainerContext();
        return new com.meituan.msi.dispather.ScopedDispatcher(container == null ? null : container.getEventDispatcher(),
                request == null ? "" : request.getScope());
    }

    @Override
    public com.meituan.msi.context.i o() {
        return getPageManager();
    }

    @Override
    public com.meituan.msi.provider.a_2 d() {
        com.meituan.msi.ContainerContext container = getContainerContext();
        return container == null ? null : container.getFileProvider();
    }

    @Override
    public IPage n(int pageId) {
        com.meituan.msi.context.i pages = getPageManager();
        return pages == null ? null : pages.getPageById(pageId);
    }

    @Override
    public com.meituan.msi.context.j q() {
        com.meituan.msi.ContainerContext container = getContainerContext();
        return container == null ? null : container.intentContext;
    }

    @Override
    public com.meituan.msi.provider.e r() {
        com.meituan.msi.ContainerContext container = getContainerContext();
        return container == null ? null : container.getStorageProvider();
    }
}
