package com.sankuai.globalpay.service.compat;

import android.app.Application;

import com.sankuai.sailor.infra.base.network.interceptor.AlvotiaInterceptor;

import rx.functions.Action1;

/**
 * Observes the common config for AlvotiaInterceptor.init: each config change applies the alvotia
 * settings again.
 */
public final class b implements Action1<Object> {
    public final Application app;

    public b(Application app) {
        this.app = app;
    }

    @Override
    public void call(Object config) {
        AlvotiaInterceptor.initIfEnabled(app);
    }
}
