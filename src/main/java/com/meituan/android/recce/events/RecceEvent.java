package com.meituan.android.recce.events;

/**
 * An event of a Recce view, sent to the page under the view's tag: its kind, name and data.
 * Pooled events are taken again after onDispose, so init sets the tag each time.
 */
public abstract class RecceEvent<T extends RecceEvent<T>> {

    private int viewTag;

    protected void init(int viewTag) {
        this.viewTag = viewTag;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String type();

    public abstract String name();

    public abstract String data();

    /**
     * Called once the event has been sent; a pooled event goes back to its pool here.
     */
    public abstract void onDispose();
}
