package com.meituan.mtwebkit.internal;

import java.lang.reflect.Method;

/**
 * Reflection over a class of the web kernel: {@link #loadClass} finds the class through the
 * kernel's class loader, {@link #method} names one of its static methods with its arguments, and
 * {@link #invoke} calls it.
 */
public final class Hack {
    private final Class<?> clazz;
    private final Method method;
    private final Object[] args;

    private Hack(Class<?> clazz, Method method, Object[] args) {
        this.clazz = clazz;
        this.method = method;
        this.args = args;
    }

    public static Hack loadClass(ClassLoader loader, String className) throws ClassNotFoundException {
        return new Hack(Class.forName(className, false, loader), null, null);
    }

    /** One argument of a call, with the parameter type the method is looked up by. */
    public static Param param(Class<?> type, Object value) {
        return new Param(type, value);
    }

    public Hack method(String name, Param... params) throws NoSuchMethodException {
        Class<?>[] types = new Class<?>[params.length];
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            types[i] = params[i].type;
            values[i] = params[i].value;
        }
        Method found = clazz.getDeclaredMethod(name, types);
        found.setAccessible(true);
        return new Hack(clazz, found, values);
    }

    public Object invoke() throws Exception {
        return method.invoke(null, args);
    }

    public static final class Param {
        final Class<?> type;
        final Object value;

        Param(Class<?> type, Object value) {
            this.type = type;
            this.value = value;
        }
    }
}
