package com.meituan.msi.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;

/**
 * Base of the invokers that the protocols create: a is the object that implements the API, b the
 * registered method, c_3 the middleware of the call in progress.
 */
public abstract class a_2 implements com.meituan.msi.protocol.a_2 {
    public final Object a;
    public final p b;
    public final boolean isExtendable;
    public com.meituan.msi.interceptor.a_2 c_3;

    public a_2(Object api, p method, boolean isExtendable) {
        this.a = api;
        this.b = method;
        this.isExtendable = isExtendable;
    }

    /**
     * The permissions the method declares, through any annotation of it with an apiPermissions()
     * member (MsiApiPermission, or the other protocols' own).
     */
    public HashSet<String> getPermissions(ApiRequest<?> request) {
        HashSet<String> permissions = new HashSet<>();
        Method method = b == null ? null : b.g;
        if (method == null) {
            return permissions;
        }
        for (Annotation annotation : method.getAnnotations()) {
            try {
                Method member = annotation.annotationType().getMethod("apiPermissions");
                Object value = member.invoke(annotation);
                if (value instanceof String[]) {
                    Collections.addAll(permissions, (String[]) value);
                }
            } catch (NoSuchMethodException e) {
                // not a permission annotation
            } catch (Exception e) {
                com.meituan.msi.log.a_2.c("getPermissions " + b.name + ": " + e);
            }
        }
        return permissions;
    }
}
