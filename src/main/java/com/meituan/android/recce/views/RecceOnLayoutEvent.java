/*
 * Layout event for one view, carrying its tag, position and size, reported as view_event
 * "topLayout". Instances are recycled through a shared pool: obtain reuses or creates an instance
 * and fills its fields, and onDispose returns it to the pool.
 */
package com.meituan.android.recce.views;

import androidx.core.util.Pools;

import com.meituan.android.recce.events.RecceEvent;

public class RecceOnLayoutEvent extends RecceEvent<RecceOnLayoutEvent>{
    /**
     * Holds at most 20 idle instances. Extra releases are dropped, and releasing the same instance
     * twice makes the pool throw.
     */
    private static final Pools.SynchronizedPool<RecceOnLayoutEvent> EVENTS_POOL =
            new Pools.SynchronizedPool<>(20);
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;

    public static RecceOnLayoutEvent obtain(int viewTag, int x, int y, int width, int height) {
        // acquire returns null when the pool is empty, and a new instance is created in that case.
        RecceOnLayoutEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new RecceOnLayoutEvent();
        }
        event.init(viewTag, x, y, width, height);
        return event;
    }

    private RecceOnLayoutEvent() {}

    public void init(int viewTag, int x, int y, int width, int height) {
        // Reinitialises the base event with the tag, so pooled instances do not keep stale state.
        super.init(viewTag);
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String type() {
        return "view_event";
    }

    @Override
    public String name() {
        return "topLayout";
    }

    @Override
    public void onDispose() {
        // After this call the instance may be handed out again by obtain, so callers must not keep
        // using it.
        EVENTS_POOL.release(this);
    }

    @Override
    public String data() {
        return null;
    }
}
