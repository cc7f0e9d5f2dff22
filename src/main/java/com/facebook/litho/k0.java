package com.facebook.litho;

/**
 * Stands in for Litho's EventDispatcher: a() handles an event sent to a handler.
 */
public interface k0 {
    Object a(l0 eventHandler, Object event);
}
