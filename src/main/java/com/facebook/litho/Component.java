package com.facebook.litho;

/**
 * Stands in for Litho's Component under its real name, for the callers that use it: a component
 * ({@link i}) whose builder ({@link Builder}) builds it as a Component.
 */
public abstract class Component extends i {

    /** Whether the other component has the same props. */
    public boolean c0(Component other) {
        return super.c0(other);
    }

    @Override
    public final boolean c0(i other) {
        return other instanceof Component ? c0((Component) other) : this == other;
    }

    public abstract static class Builder extends i.a_2 {
        @Override
        public abstract Builder t();

        @Override
        public abstract Component i();

        @Override
        public Component build() {
            return i();
        }
    }
}
