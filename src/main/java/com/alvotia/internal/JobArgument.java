package com.alvotia.internal;

/**
 * The argument PikeMessageHandler hands JobHost.execute in its task role; no file shows its
 * members.
 */
public final class JobArgument {
}
