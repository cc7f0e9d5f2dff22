package com.sankuai.common.utils;

import java.lang.reflect.Method;

/**
 * Calls a method by name, for methods not reachable at compile time.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** The result of target.name(), or null when there is no such method or it fails. */
    public static Object invoke(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Method method = type.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                type = type.getSuperclass();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
