/*
 * Reflection helpers that handle Class, java.lang.reflect.ParameterizedType and the local
 * ParameterizedTypeImpl alike, extracting raw classes, type arguments and array component types.
 * Any other kind of Type throws IllegalArgumentException.
 */
package com.meituan.android.turbo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class TurboTypes {

    /**
     * A minimal parameterized type built in code rather than obtained by reflection. It does not
     * implement ParameterizedType, so each helper checks for it in a separate branch.
     */
    public static final class ParameterizedTypeImpl implements Type {
        public final Class rawType;
        public final Type[] typeArguments;

        public ParameterizedTypeImpl(Class cls, Type[] typeArr) {
            this.rawType = cls;
            this.typeArguments = typeArr;
        }
    }

    public static Type getArrayComponentType(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getComponentType();
        }
        if (type instanceof ParameterizedTypeImpl) {
            ParameterizedTypeImpl parameterizedTypeImpl = (ParameterizedTypeImpl) type;
            // Keeps the type arguments and steps the raw class down to its component type, so a
            // rawType of List[] becomes List with the same arguments. A rawType that is not an
            // array gives a null raw class.
            return new ParameterizedTypeImpl(parameterizedTypeImpl.rawType.getComponentType(), parameterizedTypeImpl.typeArguments);
        }
        throw new IllegalArgumentException("Not supported type: " + type);
    }

    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof ParameterizedTypeImpl) {
            return ((ParameterizedTypeImpl) type).rawType;
        }
        throw new IllegalArgumentException("Not supported type: " + type);
    }

    public static Type[] getTypeArguments(Type type) {
        if (type instanceof Class) {
            // A plain Class returns null, not an empty array, so callers must check for null.
            return null;
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments();
        }
        if (type instanceof ParameterizedTypeImpl) {
            return ((ParameterizedTypeImpl) type).typeArguments;
        }
        throw new IllegalArgumentException("Not supported type: " + type);
    }

    public static ParameterizedTypeImpl newMapType(Type... typeArr) {
        // Copies the arguments so that later changes to the caller's array do not alter the built
        // type. The number of arguments is not checked.
        Type[] typeArr2 = new Type[typeArr.length];
        for (int i = 0; i < typeArr.length; i++) {
            typeArr2[i] = typeArr[i];
        }
        return new ParameterizedTypeImpl(Map.class, typeArr2);
    }
}
