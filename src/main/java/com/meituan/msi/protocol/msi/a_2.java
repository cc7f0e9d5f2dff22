package com.meituan.msi.protocol.msi;

import com.meituan.msi.api.p;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The MSI protocol under the short names of com.meituan.msi.protocol.register.b; other protocols
 * extend it and replace the annotations and the API interface.
 */
public class a_2 extends MsiApiProtocolRegistry implements com.meituan.msi.protocol.register.b {
    @Override
    public com.meituan.msi.protocol.register.a_2 a(Field field) {
        return getParamChecker(field);
    }

    @Override
    public Map<String, String> b() {
        return getServices();
    }

    @Override
    public com.meituan.msi.protocol.a_2 c(Object apiInstance, p method, boolean isExtendable) {
        return createApiInvoker(apiInstance, method, isExtendable);
    }

    @Override
    public Class d() {
        return getApiInterface();
    }

    @Override
    public com.meituan.msi.protocol.register.c e(Method method) {
        return getApiMethodInfo(method);
    }
}
