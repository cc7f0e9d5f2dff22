package com.facebook.litho;

/**
 * Stands in for Litho's EventHandler: a is the owner that dispatches, b the handler id, c its
 * parameters. d() sends an event and answers what the owner's dispatcher answered.
 */
public class l0<E> {
    public q0 a;
    public final int b;
    public Object[] c;

    public l0(q0 owner, int id, Object[] params) {
        this.a = owner;
        this.b = id;
        this.c = params;
    }

    public Object d(E event) {
        return a == null ? null : a.getEventDispatcher().a(this, event);
    }
}
