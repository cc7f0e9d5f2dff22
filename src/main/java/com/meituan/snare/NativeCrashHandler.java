package com.meituan.snare;

import android.os.Debug;

/**
 * The native side of the crash monitor: what it reads of the native heap.
 */
public final class NativeCrashHandler {

    private NativeCrashHandler() {
    }

    /** The bytes the native allocator has handed out and not freed (mallinfo's in-use total). */
    public static long mallinfo() {
        return Debug.getNativeHeapAllocatedSize();
    }
}
