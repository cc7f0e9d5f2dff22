/*
 * Describes what an API protocol registers: its API interface, its service map, a factory for
 * invokers, and metadata on methods and parameter checkers read by reflection.
 */
package com.meituan.msi.protocol.register;

import com.meituan.msi.api.p;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public interface MsiApiRegister {

    a_2 getParamChecker(Field field);

    Class getApiInterface();

    Map<String, String> getServices();

    com.meituan.msi.protocol.a_2 createApiInvoker(Object invokerContext, p apiContext, boolean enableTrace);

    c getApiMethodInfo(Method method);

}
