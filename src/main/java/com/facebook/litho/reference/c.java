package com.facebook.litho.reference;

/**
 * Stands in for Litho's Reference: a description of a drawable that its lifecycle ({@link d})
 * makes when a component mounts (acquire) and lets go of when it unmounts (release). Two
 * references that describe the same drawable are equal. Built by {@link a_2}.
 */
public abstract class c<T> {
    /** The lifecycle that makes and releases the drawable. */
    public final d lifecycle;

    protected c(d lifecycle) {
        this.lifecycle = lifecycle;
    }

    /** The reference's name, for logs. */
    public abstract String b();

    public abstract static class a_2<T> {
        /** The reference built. */
        public abstract c<T> b();
    }
}
