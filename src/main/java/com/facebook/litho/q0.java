package com.facebook.litho;

/**
 * Stands in for Litho's HasEventDispatcher.
 */
public interface q0 {
    k0 getEventDispatcher();
}
