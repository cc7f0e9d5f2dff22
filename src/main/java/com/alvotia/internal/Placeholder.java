/*
 * An empty final class with no members, so it carries no state and no behavior.
 */
package com.alvotia.internal;

public final class Placeholder {}
