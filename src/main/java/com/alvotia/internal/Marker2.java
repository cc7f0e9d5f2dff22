/*
 * Declares an empty final class with no members or behaviour.
 */
package com.alvotia.internal;

public final class Marker2 {}
