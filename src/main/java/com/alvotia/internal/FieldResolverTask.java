/*
 * Stores two untyped objects and reuses them for two unrelated callbacks. run treats them as a
 * ListCollector and a ResponseHandler2. a treats them as a BaseConfig and a Map and forwards the
 * object and field to BaseConfig.c. Both paths cast, so an instance works only for the role its
 * constructor arguments fit.
 */
package com.alvotia.internal;

import com.sankuai.globalpay.service.container.neo.protocol.config.BaseConfig;
import com.sankuai.globalpay.service.container.neo.protocol.utils.b;

import java.lang.reflect.Field;
import java.util.Map;

public final class FieldResolverTask
        implements DeferredTask, b.a_2 {
    public final Object target;
    public final Object data;

    public FieldResolverTask(
            Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        ListCollector.handleResponse(
                (ListCollector) this.target, (ResponseHandler2) this.data);
    }

    @Override
    public Field a(Object object, Field field) {
        return BaseConfig.c((BaseConfig) this.target, (Map) this.data, object, field);
    }
}
