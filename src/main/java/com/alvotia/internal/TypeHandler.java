package com.alvotia.internal;

/**
 * The handler that PermissionRequestTask hands TypeRegistry.register; no file shows its members.
 */
public interface TypeHandler {
}
