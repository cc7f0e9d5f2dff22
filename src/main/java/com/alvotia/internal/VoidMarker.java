/*
 * Final class with no members; it carries no state and no behavior.
 */
package com.alvotia.internal;

public final class VoidMarker {
}
