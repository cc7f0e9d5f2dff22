package com.meituan.android.mrn.utils.event;

/**
 * <p>Listeners implementing this interface receive events on the emitting thread rather than
 * through the emitter's thread pool, unless the event handler's {@link SyncFilter} forbids it.<p/>
 */
public interface ThreadBoundListener {
}
