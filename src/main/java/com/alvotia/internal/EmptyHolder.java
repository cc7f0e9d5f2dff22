/*
 * Declares an empty final class with no members or behavior.
 */
package com.alvotia.internal;

public final class EmptyHolder {}
