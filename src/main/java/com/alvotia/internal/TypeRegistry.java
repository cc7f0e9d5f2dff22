package com.alvotia.internal;

/**
 * What PermissionRequestTask registers a type's handler with when handed on as a task; its caller
 * names only the step.
 */
public final class TypeRegistry {

    public static void register(TypeRegistry registry, Class type, TypeHandler handler) {
        throw new IllegalStateException("TypeRegistry.register: no caller shows what the step does");
    }
}
