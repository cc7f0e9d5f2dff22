package com.alvotia.internal;

/**
 * Has no members; instances carry no state.
 */
public final class EmptyHolder22 {
}
