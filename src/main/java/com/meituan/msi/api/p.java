package com.meituan.msi.api;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

/**
 * One registered API method: the class that implements it, what its protocol's annotation says
 * about it, the method itself (g) and the checkers of its request type's fields.
 */
public final class p {
    public final String protocol;
    public final Class<?> apiClass;
    public final String name;
    public final String scope;
    public final com.meituan.msi.protocol.register.c info;
    public final Class<?> requestType;
    public final Method g;
    public final Map<Field, com.meituan.msi.protocol.register.a_2> paramCheckers;

    public p(String protocol, Class<?> apiClass, String name, com.meituan.msi.protocol.register.c info, Method method,
            Map<Field, com.meituan.msi.protocol.register.a_2> paramCheckers) {
        this.protocol = protocol;
        this.apiClass = apiClass;
        this.info = info;
        this.name = name;
        this.scope = info.scope();
        this.g = method;
        this.requestType = requestType(info, method);
        this.paramCheckers = paramCheckers == null ? Collections.<Field, com.meituan.msi.protocol.register.a_2>emptyMap() : paramCheckers;
    }

    /**
     * The annotation's request type; a method that names none but takes (arguments, context) gets
     * its arguments as the type of its first parameter.
     */
    static Class<?> requestType(com.meituan.msi.protocol.register.c info, Method method) {
        Class<?> request = info.request();
        if (request == null || request == Void.class || request == Object.class) {
            return method != null && method.getParameterTypes().length == 2 ? method.getParameterTypes()[0] : null;
        }
        return request;
    }

    /**
     * The key the registry and the thread policy use: scope and name run together.
     */
    public String key() {
        return scope + name;
    }
}
