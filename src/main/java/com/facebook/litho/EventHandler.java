package com.facebook.litho;

/**
 * Stands in for Litho's EventHandler under its real name (the minified {@link l0}).
 */
public class EventHandler<E> extends l0<E> {
    public EventHandler(q0 owner, int id, Object[] params) {
        super(owner, id, params);
    }
}
