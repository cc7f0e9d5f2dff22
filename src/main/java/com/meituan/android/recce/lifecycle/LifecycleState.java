package com.meituan.android.recce.lifecycle;

/**
 * Lifecycle position of the activity that hosts a Recce page. LifecycleDispatcher replays the
 * missed callbacks by ordinal, so the order matters.
 */
public enum LifecycleState {
    BEFORE_CREATE,
    CREATED,
    BEFORE_START,
    STARTED,
    BEFORE_RESUME,
    RESUMED
}
