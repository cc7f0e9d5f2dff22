package com.alvotia.internal;

/**
 * The argument that TuiCallbackAdapter hands TaskHost.execute; no file shows its members.
 */
public interface TaskArgument {
}
