/*
 * Static helpers that classify Class objects against fixed lists of primitive and boxed types,
 * turn strings into numbers of a requested type, and walk an object's fields reflectively. The
 * lists are matched with List.contains, which relies on Class equality, so a subtype never matches
 * a listed type.
 */
package com.sankuai.globalpay.service.container.neo.protocol.utils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class TypeUtils {

    /**
     * Each list pairs the primitive class with its wrapper so both kinds count, e.g.
     * isNumericType(int.class) and isNumericType(Integer.class) are both true.
     */
    public static final List<Class> intTypes = Arrays.asList(int.class, Integer.class);
    public static final List<Class> longTypes = Arrays.asList(long.class, Long.class);
    public static final List<Class> floatTypes = Arrays.asList(float.class, Float.class);
    public static final List<Class> doubleTypes = Arrays.asList(double.class, Double.class);
    public static final List<Class> booleanTypes = Arrays.asList(boolean.class, Boolean.class);
    public static final List<Class> stringTypes = Arrays.asList(String.class);
    /**
     * Holds only the Set interface itself, so isSetType(HashSet.class) is false.
     */
    public static final List<Class> setTypes = Arrays.asList(Set.class);

    /**
     * 判断类型是否为布尔类型
     */
    public static boolean isBooleanType(Class<?> type) {

        return type != null && booleanTypes.contains(type);
    }

    /**
     * 判断是否为一个普通对象（非接口、基本类型、数组或局部类），为空时返回false
     */
    public static boolean isBeanObject(Object obj) {
        if (obj != null) {
            Class<?> type = obj.getClass();
            return !type.isInterface() && !type.isPrimitive() && !type.isArray() && !type.isLocalClass();
        }

        return false;
    }

    /**
     * 判断类型是否为数字
     */
    public static boolean isNumericType(Class<?> type) {

        return type != null && (intTypes.contains(type) || longTypes.contains(type) || floatTypes.contains(type) || doubleTypes.contains(type));
    }

    /**
     * 判断类型是否为集合
     */
    public static boolean isSetType(Class<?> type) {

        return type != null && setTypes.contains(type);
    }

    /**
     * 判断类型是否为String
     */
    public static boolean isStringType(Class<?> type) {

        return type != null && stringTypes.contains(type);
    }


    /**
     * 按类型解析数据值
     */
    public static Object parseValue(Class type, String value) {

        // Anything that is not int, long, float or double, including a null type, yields the boxed
        // Integer 0 without any parsing.
        if (!isNumericType(type)) {
            return 0;
        }
        // Example: parseValue(long.class, "42") gives Long 42, while parseValue(int.class, "4.2")
        // or a null string throws inside, is caught, and falls through to Integer 0.
        try {
            if (intTypes.contains(type)) {
                return Integer.parseInt(value);
            } else if (longTypes.contains(type)) {
                return Long.parseLong(value);
            } else if (floatTypes.contains(type)) {
                return Float.parseFloat(value);
            } else if (doubleTypes.contains(type)) {
                return Double.parseDouble(value);
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }

    /**
     * 对目标对象的每个字段都进行了遍历回调
     */
    public static void forEachField(Object object, FieldCallback callback) {
        if (isBeanObject(object)) {
            Class<?> clazz = object.getClass();
            if (isBeanObject(object) && clazz.isAssignableFrom(object.getClass())) {
                // Only fields declared on the runtime class are visited, not inherited ones; each
                // is made accessible first so private fields can be read.
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    try {
                        // A non-null return ends the walk; an exception from one field is
                        // swallowed and the walk moves on to the next field.
                        Field inner = callback.visit(object, field);
                        if (inner != null) {
                            return;
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * 字段处理的回调函数，返回非空时停止遍历
     */
    public interface FieldCallback {
        Field visit(Object object, Field field) throws IllegalAccessException;
    }
}
