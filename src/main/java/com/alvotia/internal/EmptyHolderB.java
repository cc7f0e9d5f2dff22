/*
 * Declares an empty final class, with no members at all.
 */
package com.alvotia.internal;

public final class EmptyHolderB {}
