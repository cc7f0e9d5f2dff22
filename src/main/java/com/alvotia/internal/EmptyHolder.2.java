package com.alvotia.internal;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public final class EmptyHolder {}
