package com.facetec.sdk;

/**
 * A step that the minified build put under this FaceTec name; its kind says what it does. The raptor
 * linker posts kind 2 for a video event (RaptorLinker2.dispatchVideoEvent), but no file shows what
 * that step does with the event, so this holder runs no kind.
 */
public final class n1 implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public n1(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        throw new IllegalStateException("no step of kind " + kind);
    }
}
