package com.facebook.litho;

/**
 * Stands in for Litho's StateValue: an output that holds a state value.
 */
public class v1<T> extends k1<T> {
}
