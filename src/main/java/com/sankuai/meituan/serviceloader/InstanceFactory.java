/*
 * Loads a class by name through a given loader and builds an instance with the given arguments.
 * Class names that are keys of ServiceLoader2.singletonMap get one shared instance: it is created
 * under a lock on the class and stored in the map. Any other class gets a new object on each call.
 * create() takes the first declared constructor whose parameter types accept the arguments,
 * matching boxed values to primitive parameters. Any failure is passed to ServiceLoader2.onError
 * and yields null.
 */
package com.sankuai.meituan.serviceloader;

import java.lang.reflect.Constructor;

/**
 * Creates service implementations by class name. A class listed in the singleton registry of
 * ServiceLoader2 is created once and handed out again until its singleton is released.
 */
public final class InstanceFactory {

    private InstanceFactory() {
    }

    /**
     * Returns null when the class cannot be loaded or no constructor takes the arguments; the
     * caller reports the failure.
     */
    public static Object newInstance(ClassLoader loader, String className, Object... args) {
        try {
            // Passing true runs the class's static initializers, so errors they throw land in the
            // catch below.
            Class<?> clazz = Class.forName(className, true, loader);
            java.util.Map<String, Object> singletons = ServiceLoader2.singletonMap;
            // Only class names already present as keys are treated as singletons; the map value
            // may still be empty.
            if (singletons != null && singletons.containsKey(className)) {
                // Locking on the Class object makes two threads asking for the same singleton
                // create it only once.
                synchronized (clazz) {
                    Object existing = singletons.get(className);
                    // A null value or the Void.class marker counts as no instance yet, so one is
                    // created and stored.
                    if (existing != null && existing != Void.class) {
                        return existing;
                    }
                    Object created = create(clazz, args);
                    // A failed creation is not stored, so the next call tries again.
                    if (created != null) {
                        singletons.put(className, created);
                    }
                    return created;
                }
            }
            return create(clazz, args);
        } catch (Throwable e) {
            ServiceLoader2.onError(e);
            return null;
        }
    }

    private static Object create(Class<?> clazz, Object[] args) throws Exception {
        // A null argument array counts as zero arguments.
        int count = args == null ? 0 : args.length;
        // When several constructors fit, the one picked depends on array order, which reflection
        // does not fix.
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != count || !accepts(types, args)) {
                continue;
            }
            // Lets private and package-private constructors be used too.
            constructor.setAccessible(true);
            return count == 0 ? constructor.newInstance() : constructor.newInstance(args);
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];
            // A null argument fits any reference parameter but no primitive one: (null) matches a
            // String parameter but not an int parameter.
            if (arg == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            // Boxing the parameter type lets an Integer fit an int parameter. There is no
            // widening, so an Integer does not fit a long parameter.
            if (!wrap(types[i]).isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Parameter types are never void, so char is the only primitive left here.
        return Character.class;
    }
}
