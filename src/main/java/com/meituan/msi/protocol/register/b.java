package com.meituan.msi.protocol.register;

import com.meituan.msi.api.p;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * How a protocol finds and calls its APIs: a() the checker of a request field, b() the services
 * (name to class name) that implement the API interface d(), c() an invoker for one API method,
 * e() the description of a method, or null when it is no API method.
 */
public interface b {
    a_2 a(Field field);

    Map<String, String> b();

    com.meituan.msi.protocol.a_2 c(Object apiInstance, p method, boolean isExtendable);

    Class d();

    c e(Method method);
}
