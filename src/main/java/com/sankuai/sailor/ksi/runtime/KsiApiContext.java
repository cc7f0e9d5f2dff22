/*
 * Per-call context passed to KSI API methods by KsiApiInvoker. It overrides the superclass
 * accessors so each returns a KSI wrapper around the superclass result. i, j, o, d, q and r build
 * their wrapper on first access and keep it in a field, while n wraps again on every call.
 * getPageData reads the request's custom data as JSON.
 */
package com.sankuai.sailor.ksi.runtime;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.context.j;
import com.meituan.msi.page.IPage;
import com.sankuai.sailor.ksi.runtime.bean.MachContainerInfo;
import com.sankuai.sailor.ksi.runtime.context.DispatcherContext;
import com.sankuai.sailor.ksi.runtime.context.IntentContext;
import com.sankuai.sailor.ksi.runtime.context.PageHostContext;
import com.sankuai.sailor.ksi.runtime.context.PreferencesContext;
import com.sankuai.sailor.ksi.runtime.context.StorageContext;
import com.sankuai.sailor.ksi.runtime.context.wrapper.DispatcherContextWrapper;
import com.sankuai.sailor.ksi.runtime.context.wrapper.IntentContextWrapper;
import com.sankuai.sailor.ksi.runtime.context.wrapper.PageContextWrapper;
import com.sankuai.sailor.ksi.runtime.context.wrapper.PageHostContextWrapper;
import com.sankuai.sailor.ksi.runtime.context.wrapper.PreferencesContextWrapper;
import com.sankuai.sailor.ksi.runtime.context.wrapper.StorageContextWrapper;

public final class KsiApiContext extends com.meituan.msi.bean.a_2 implements com.meituan.msi.context.c, KsiCallback {
    /**
     * Kept only for getPageData, which also copes with a null request.
     */
    public final ApiRequest<?> request;

    /**
     * Each field caches one accessor's wrapper and stays null until that accessor first runs:
     * wrappedServiceProvider belongs to r, wrappedEnvContext to q, wrappedContext to j,
     * wrappedProvider to d, wrappedPageContext to o and wrappedApiBean to i.
     */
    public PreferencesContext wrappedServiceProvider;
    public IntentContext wrappedEnvContext;
    public DispatcherContext wrappedContext;
    public StorageContext wrappedProvider;
    public PageHostContext wrappedPageContext;
    public MachContainerInfo wrappedApiBean;

    /**
     * KsiApiInvoker builds a fresh instance for every invocation whose target method takes a
     * context, so these caches last for one call only.
     */
    public KsiApiContext(com.meituan.msi.interceptor.a_2<?> interceptor, ApiRequest<?> apiRequest, com.meituan.msi.api.c<?> apiCallback) {
        super(interceptor, apiRequest, apiCallback);
        this.request = apiRequest;
    }

    @NonNull
    @Override
    public final MachContainerInfo i() {
        // The MachContainerInfo is built from the superclass result once, and later calls return
        // that same object.
        if (wrappedApiBean == null) {
            wrappedApiBean = new MachContainerInfo(super.i());
        }
        return wrappedApiBean;
    }

    @NonNull
    @Override
    public final DispatcherContext j() {
        if (wrappedContext == null) {
            wrappedContext = DispatcherContextWrapper.wrap(super.j());
        }
        return wrappedContext;
    }

    @Override
    public final PageHostContext o() {
        if (wrappedPageContext == null) {
            wrappedPageContext = PageHostContextWrapper.wrap(super.o());
        }
        return wrappedPageContext;
    }

    @Override
    public final com.meituan.msi.provider.a_2 d() {
        if (wrappedProvider == null) {
            wrappedProvider = StorageContextWrapper.wrap(super.d());
        }
        return wrappedProvider;
    }

    /**
     * Unlike the other accessors, nothing is cached here, so every call runs
     * PageContextWrapper.wrap on a new super.n(i) result.
     */
    @Override
    public final IPage n(int i) {
        return PageContextWrapper.wrap(super.n(i));
    }

    @Override
    public final j q() {
        if (wrappedEnvContext == null) {
            wrappedEnvContext = IntentContextWrapper.wrap(super.q());
        }
        return wrappedEnvContext;
    }

    @Override
    public final com.meituan.msi.provider.e r() {
        if (wrappedServiceProvider == null) {
            wrappedServiceProvider = PreferencesContextWrapper.wrap(super.r());
        }
        return wrappedServiceProvider;
    }

    /**
     * The data that the page's container attaches to each call (the request's customData), read
     * as a JSON object; null when there is none or it is no object.
     */
    public JsonObject getPageData() {
        String customData = request == null ? null : request.getCustomData();
        // An absent and an empty custom data string both give null before any parsing is done.
        if (customData == null || customData.isEmpty()) {
            return null;
        }
        // Malformed JSON makes Gson throw a RuntimeException, which becomes null. Valid JSON that
        // is no object, such as "[1]" or "5", also gives null. Each call parses again, so changes
        // to the returned object never reach the request.
        try {
            JsonElement element = JsonParser.parseString(customData);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
