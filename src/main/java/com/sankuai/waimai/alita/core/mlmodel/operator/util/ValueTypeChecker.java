/*
 * Runtime type checks for operator inputs, all built on isInstanceOf, which treats two nulls as a
 * match and a single null as a mismatch. The list checks walk every element and stop at the first
 * one that matches no allowed type, so a null element fails. matchesSingleType and
 * matchesListOfTypes build class sets and delegate to matchesWithSize. matchesWithSize needs both
 * the value's type and the second list's size and element types to match.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ValueTypeChecker {

    /** 是否符合预期的类型 */
    public static boolean isInstanceOf(@Nullable Object value, @Nullable Class type) {
        if (value == null || type == null) {
            // Both null gives true and one null gives false, so isInstanceOf(null, Number.class)
            // is false.
            return value == null && type == null;
        }
        return type.isInstance(value);
    }

    /** 是否表示为数值Map的JSONObject */
    public static boolean isNumberMap(@Nullable JSONObject jsonObject) {
        if (!isInstanceOf(jsonObject, JSONObject.class)) {
            return false;
        }
        if (jsonObject == null) {
            return false;
        }

        for (@SuppressWarnings("unchecked") Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            // opt returns the stored value without throwing, so a JSONObject.NULL or string value
            // fails the Number check below.
            Object value = jsonObject.opt(key);
            if (!isInstanceOf(key, String.class)) {
                return false;
            }
            if (!isInstanceOf(value, Number.class)) {
                return false;
            }
        }
        return true;
    }

    /** 是否是数值List */
    public static boolean isNumberList(@Nullable Object o) {
        // A non-list, including null, is rejected, while an empty list passes because the loop
        // never runs.
        if (!isInstanceOf(o, List.class)) {
            return false;
        }
        // noinspection unchecked
        List<Object> myOut = (List<Object>) o;
        for (Object tmp : myOut) {
            if (!isInstanceOf(tmp, Number.class)) {
                return false;
            }
        }
        return true;
    }

    /** 是否为List且每个元素都符合给定类型之一 */
    public static boolean matchesTypeList(@Nullable Object target, @NonNull HashSet types) {
        if (!isInstanceOf(target, List.class)) {
            return false;
        }

        @SuppressWarnings("unchecked")
        List<Object> myOut = (List<Object>) target;

        // 遍历全部元素，任一类型匹配即可
        for (Object obj : myOut) {
            // An element needs only one type in the set to match. An empty set rejects every
            // element but still accepts an empty list.
            boolean match = false;
            for (Class<?> type : (HashSet<Class<?>>) types) {
                if (isInstanceOf(obj, type)) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否符合输入的单个类型
     *
     * @param value 待检测的值
     * @param expectedClass 期望类型
     * @param value2 待检测的数值List
     * @param expectedSize List的大小，小于0表示不限
     * @return true or false
     */
    public static boolean matchesSingleType(
            @Nullable Object value, @Nullable Class expectedClass, @Nullable List value2, int expectedSize) {
        HashSet<Class<?>> expectedClassSet = new HashSet<>();
        // A null expectedClass stays in the set, so only a null value then matches.
        expectedClassSet.add(expectedClass);

        HashSet<Class<?>> value2ElementSet = new HashSet<>();
        value2ElementSet.add(Number.class);

        // Every element of value2 must be a Number, and expectedSize is passed through unchanged,
        // so a negative size removes the length limit.
        return matchesWithSize(value, expectedClassSet, value2, expectedSize, value2ElementSet);
    }

    /** 值须为List，且value2Size只含一个符合类型的元素 */
    public static boolean matchesListOfTypes(
            @Nullable Object value, @Nullable ArrayList value2Size, @NonNull HashSet value2ElementSet) {
        HashSet<Class<?>> valClassSet = new HashSet<>();
        valClassSet.add(List.class);
        // The target size is fixed at 1, so value2Size must hold exactly one element of an allowed
        // type. A null, empty or longer list fails.
        return matchesWithSize(value, valClassSet, value2Size, 1, value2ElementSet);
    }

    /**
     * 基于目标参数大小的校验
     *
     * @param value 待检测的值
     * @param expectedClasses 期望类型集合
     * @param value2 待检测的值2
     * @param expectedSize value2的目标Size，小于0表示不限
     * @param value2ElementSet value2每个元素类型
     * @return true or false
     */
    public static boolean matchesWithSize(
            @Nullable Object value,
            @NonNull HashSet expectedClasses,
            @Nullable List value2,
            int expectedSize,
            @NonNull HashSet value2ElementSet) {
        // value only has to be an instance of one class in expectedClasses.
        boolean matchesType = false;
        for (Class<?> clazz : (HashSet<Class<?>>) expectedClasses) {
            if (isInstanceOf(value, clazz)) {
                matchesType = true;
                break;
            }
        }

        boolean matchesSize = false;
        // A null value2 leaves matchesSize false, so the result is false whatever value is.
        if (value2 != null) {
            if (expectedSize < 0) {
                // With a negative size, an empty list passes at once; otherwise every element is
                // type-checked.
                if (value2.isEmpty()) {
                    matchesSize = true;
                } else {
                    matchesSize = matchesTypeList(value2, value2ElementSet);
                }
            } else {
                // For a non-negative size the length must match exactly. With types {Number} and
                // expectedSize 2, [1, 2.5] passes and [1] fails.
                if (value2.size() == expectedSize) {
                    matchesSize = matchesTypeList(value2, value2ElementSet);
                }
            }
        }

        return matchesType && matchesSize;
    }
}
