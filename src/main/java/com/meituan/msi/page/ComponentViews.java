package com.meituan.msi.page;

import android.view.View;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Puts the native components of the component APIs on the call's top page and takes them off: the
 * page makes each component of its type (the component's key, "MSIInput" ...) and shows it.
 */
public final class ComponentViews {

    private ComponentViews() {
    }

    /**
     * The component of the call's view id, made by the page when it holds none yet, and shown;
     * null after failing the call when the page cannot host a component of that type.
     */
    public static <T extends View> T show(ApiCallback callback, ComponentParam param, String type, Class<T> viewClass) {
        IPage page = callback.getPage();
        if (page == null) {
            callback.onError("the container has no page for native components", ApiErrors.of(57992));
            return null;
        }
        IPage.ViewParams where = where(param);
        View view = page.findView(param.viewId, where);
        if (view == null) {
            view = page.getAndCreateView(param.viewId, type, new ViewCreateParams(param.position));
        }
        if (!viewClass.isInstance(view)) {
            callback.onError("the page cannot host " + type, ApiErrors.of(57992));
            return null;
        }
        page.showView(param.viewId, view, where);
        return viewClass.cast(view);
    }

    /**
     * Takes the component of the call's view id off the page and answers the call.
     */
    public static void remove(ApiCallback callback, ComponentParam param) {
        IPage page = callback.getPage();
        IPage.ViewParams where = where(param);
        View view = page == null ? null : page.findView(param.viewId, where);
        if (view == null) {
            callback.onError("no component " + param.viewId + " on the page", ApiErrors.invalidArgument(29999));
            return;
        }
        page.hideView(param.viewId, view, where);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    private static IPage.ViewParams where(ComponentParam param) {
        IPage.ViewParams where = new IPage.ViewParams();
        where.parentId = param.parentId;
        where.params = param.position;
        return where;
    }
}
