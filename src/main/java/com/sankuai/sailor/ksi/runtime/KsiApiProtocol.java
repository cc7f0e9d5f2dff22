/*
 * Links KSI APIs to the superclass protocol. It names IKsiApi as the API interface and takes the
 * implementation map from servicesMap() under IKsiApi's class name. It creates a KsiApiInvoker for
 * each API instance and wraps KsiApiMethod and KsiParamChecker annotations in KsiApiMethodInfo and
 * KsiParamCheckerInfo.
 */
package com.sankuai.sailor.ksi.runtime;

import com.meituan.msi.api.p;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class KsiApiProtocol extends com.meituan.msi.protocol.msi.a_2 {
    @Override
    public final com.meituan.msi.protocol.register.a_2 a(Field field) {
        // A field without KsiParamChecker gives null instead of an info object.
        KsiParamChecker checker = field.getAnnotation(KsiParamChecker.class);
        if (checker == null) {
            return null;
        }
        return new KsiParamCheckerInfo(checker);
    }

    @Override
    public final Map<String, String> b() {
        // The map is cast without a check, and a missing entry for the name gives null.
        return (Map) com.sankuai.meituan.serviceloader.c.servicesMap().get(IKsiApi.class.getName());
    }

    @Override
    public final com.meituan.msi.protocol.a_2 c(Object apiInstance, p apiContext, boolean isExtendable) {
        return new KsiApiInvoker(apiInstance, apiContext, isExtendable);
    }

    @Override
    public final Class d() {
        return IKsiApi.class;
    }

    @Override
    public final com.meituan.msi.protocol.register.c e(Method method) {
        KsiApiMethod apiMethod = method.getAnnotation(KsiApiMethod.class);
        if (apiMethod == null) {
            return null;
        }
        return new KsiApiMethodInfo(apiMethod);
    }
}
