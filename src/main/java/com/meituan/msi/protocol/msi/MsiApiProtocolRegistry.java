/*
 * Reads MSI's annotations by reflection for API registration: the interface that APIs implement,
 * the service map for that interface, an invoker per API object, and the metadata on each class,
 * method and field. Every lookup returns null when the element lacks the annotation. Some lookups
 * wrap the annotation in an info object, and others return it as it is.
 */
package com.meituan.msi.protocol.msi;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiGray;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiApiPermission;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.annotations.MsiNewApi;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.DefaultApiInvoker;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.p;
import com.meituan.msi.protocol.register.MsiApiRegister;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class MsiApiProtocolRegistry implements MsiApiRegister {
    @Override
    public Class getApiInterface() {
        return IMsiApi.class;
    }

    @Override
    public Map<String, String> getServices() {
        // The unchecked cast assumes that the entry under IMsiApi's class name maps strings to
        // strings.
        return (Map) ServiceLoader2.servicesMap().get(IMsiApi.class.getName());
    }

    @Override
    public com.meituan.msi.protocol.a_2 createApiInvoker(Object object, p apiContext, boolean enableTrace) {
        // A new invoker is built on each call, and nothing is cached here per object or context.
        return new DefaultApiInvoker(object, apiContext, enableTrace);
    }

    @Override
    public com.meituan.msi.protocol.register.c getApiMethodInfo(Method method) {
        // Only methods that carry MsiApiMethod get an info object, and all others yield null.
        MsiApiMethod methodInfo = method.getAnnotation(MsiApiMethod.class);
        if (methodInfo == null) {
            return null;
        }
        return new MsiApiMethodInfo(methodInfo);
    }

    public final MsiComponentInfo getComponentInfo(Class clazz) {
        MsiComponent component = (MsiComponent) clazz.getAnnotation(MsiComponent.class);
        if (component == null) {
            return null;
        }

        return new MsiComponentInfo(component);
    }

    public final MsiApiGray getApiGray(Class clazz) {
        MsiApiGray gray = (MsiApiGray) clazz.getAnnotation(MsiApiGray.class);
        if (gray == null) {
            return null;
        }
        return gray;
    }

    public final MsiApiPermissionInfo getApiPermission(Class clazz) {
        // Reads the annotation on the class itself, while getMethodPermission reads it on a single
        // method, so the two can differ for one API.
        MsiApiPermission invokeMt = (MsiApiPermission) clazz.getAnnotation(MsiApiPermission.class);
        if (invokeMt == null) {
            return null;
        }

        return new MsiApiPermissionInfo(invokeMt);
    }

    public final MsiApiPermissionInfo getMethodPermission(Method method) {
        MsiApiPermission permission = (MsiApiPermission) method.getAnnotation(MsiApiPermission.class);
        if (permission == null) {
            return null;
        }
        return new MsiApiPermissionInfo(permission);
    }

    public final MsiSupport getSupportInfo(Field field) {
        MsiSupport support = field.getAnnotation(MsiSupport.class);
        if (support == null) {
            return null;
        }
        return support;
    }

    @Override
    public com.meituan.msi.protocol.register.a_2 getParamChecker(Field field) {
        // Only fields annotated with MsiParamChecker get a checker, and the result is an info
        // wrapper, unlike getSupportInfo, which hands back the raw MsiSupport.
        MsiParamChecker checker = field.getAnnotation(MsiParamChecker.class);
        if (checker == null) {
            return null;
        }
        return new MsiParamCheckerInfo(checker);
    }

    public final MsiApiDefaultImpl getDefaultImpl(Method method) {
        // Returns the raw annotation, as getApiGray, getSupportInfo and getNewApi do.
        MsiApiDefaultImpl low = (MsiApiDefaultImpl) method.getAnnotation(MsiApiDefaultImpl.class);
        if (low == null) {
            return null;
        }
        return low;
    }

    public final MsiNewApi getNewApi(Method method) {
        MsiNewApi newApi = method.getAnnotation(MsiNewApi.class);
        if (newApi == null) {
            return null;
        }
        return newApi;
    }

}
