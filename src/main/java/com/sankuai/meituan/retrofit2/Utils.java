/*
 * Static helpers for the package: the success range of response codes, a null check, service
 * interface checks, and the reduction of reflected generic types to classes and bounds.
 */
package com.sankuai.meituan.retrofit2;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

final class Utils {
    private Utils() {
    }

    static boolean isSuccessful(int code) {
        // True for 200 through 299; 199 and 300 fail.
        return code >= 200 && code < 300;
    }

    static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    static <T> void validateServiceInterface(Class<T> service) {
        // Only an interface with no super-interfaces passes; a class, or an interface extending
        // another, is rejected.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A generic array such as List<String>[] becomes List[].class, taken from a
            // zero-length array of the resolved component class.
            return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable is treated as Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard takes its first upper bound: ? extends Number gives Number, and ? super
            // Integer gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /** The upper bound of type argument {@code index} of {@code type}. */
    static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        Type paramType = types[index];
        // For Map<String, ? extends Item>, index 1 gives Item; a non-wildcard argument is returned
        // as is.
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }
}
