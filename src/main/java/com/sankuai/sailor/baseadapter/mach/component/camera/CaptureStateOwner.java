/*
 * Holds at most one in-flight capture object, guarded by a lock that may be shared with other
 * owners. reserve claims the slot only when it is empty, publishAndRun runs an action only while
 * the given capture still holds it, and releaseIfOwned or stopAndTake frees it.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class CaptureStateOwner<T> {

    @NonNull
    private final Object lock;

    @Nullable
    private T activeCapture;

    public CaptureStateOwner() {
        this(new Object());
    }

    /**
     * Passing a lock shared with another object makes their guarded sections exclude each other.
     */
    public CaptureStateOwner(@NonNull Object lock) {
        this.lock = lock;
    }

    public boolean reserve(@NonNull T capture) {
        synchronized (lock) {
            if (activeCapture != null) {
                return false;
            }
            activeCapture = capture;
            return true;
        }
    }

    public boolean isCapturing() {
        synchronized (lock) {
            return activeCapture != null;
        }
    }

    @Nullable
    public T current() {
        synchronized (lock) {
            return activeCapture;
        }
    }

    public boolean publishAndRun(@NonNull T capture, @NonNull Runnable action) {
        synchronized (lock) {
            // Compared by identity; the action runs inside the lock, so no release or stop can
            // interleave with it.
            if (activeCapture != capture) {
                return false;
            }
            action.run();
            return true;
        }
    }

    public boolean releaseIfOwned(@NonNull T capture) {
        synchronized (lock) {
            if (activeCapture != capture) {
                return false;
            }
            activeCapture = null;
            return true;
        }
    }

    /**
     * Empties the slot whatever it held and returns the previous capture, or null if there was
     * none.
     */
    @Nullable
    public T stopAndTake() {
        synchronized (lock) {
            final T capture = activeCapture;
            activeCapture = null;
            return capture;
        }
    }
}
