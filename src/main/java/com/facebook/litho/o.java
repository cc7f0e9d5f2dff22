package com.facebook.litho;

/**
 * Stands in for Litho's ComponentLayout, what a component made of others lays out.
 */
public interface o {
}
