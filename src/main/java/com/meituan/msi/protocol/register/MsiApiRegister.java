package com.meituan.msi.protocol.register;

import com.meituan.msi.api.ApiContext;
import com.meituan.msi.protocol.ApiInvoker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public interface MsiApiRegister {

    FieldParamChecker getParamChecker(Field field);

    Class getApiInterface();

    Map<String, String> getServices();

    ApiInvoker createApiInvoker(Object invokerContext, ApiContext apiContext, boolean enableTrace);

    ApiMethodInfo getApiMethodInfo(Method method);

}
