/*
 * Holds one process-wide router, built in init from the scheme and authority in BaselineState's
 * URI props and passed to com.sankuai.waimai.router.a_2.h. register, openUri, openRoute and
 * addInterceptor all reach it through getRouter, so they depend on init having set the field.
 */
package com.sankuai.sailor.infra.base.router;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.router.AnimationRouteInterceptor;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.waimai.router.core.h;

/**
 * 页面跳转路由
 */
public final class AppRouter {
    public static com.sankuai.waimai.router.common.a_2 router;

    public static void register(@NonNull AnimationRouteInterceptor interceptor) {
        getRouter().a(interceptor);
    }

    public static com.sankuai.waimai.router.common.a_2 getRouter() {
        if (router == null) {
            new RuntimeException("RouterImplements注册页面前需要先初始化");
        }
        return router;
    }

    /**
     * 在使用此类所有方法前必须初始化
     */
    public static void init(Application application) {
        router = new com.sankuai.waimai.router.common.a_2(
                application,
                BaselineState.getProps().uriProps().scheme(),
                BaselineState.getProps().uriProps().authority());
        com.sankuai.waimai.router.a_2.h(router);
    }

    public static void openUri(String uri, Class callback, h... handlers) {
        // Passes a null scheme and host, a false flag and the caller's handlers. openRoute instead
        // passes the caller's scheme, a fixed host and the login flag, with no handlers.
        getRouter().l().f(null, null, uri, callback, false, handlers);
    }

    public static void openRoute(String targetScheme, String path, Class callback, boolean isInjectLoginObs) {
        getRouter().l().f(targetScheme, "www.app-host.example", path, callback, isInjectLoginObs);
    }

    public static void addInterceptor(RouterRegistrar.RouterCallbackListener listener) {
        getRouter().j(listener);
    }
}
