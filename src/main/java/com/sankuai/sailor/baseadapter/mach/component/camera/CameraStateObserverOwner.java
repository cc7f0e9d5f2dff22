/*
 * Holds the single live camera-state observer registration and the binding generation it belongs
 * to, and lets only the first CRITICAL error per generation be reported. observe swaps in a new
 * registration and resets the reported flag; clear drops it. Both remove the previous registration
 * after leaving the lock and swallow runtime exceptions from remove.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraState;

final class CameraStateObserverOwner {

    private static final int NO_GENERATION = Integer.MIN_VALUE;

    @Nullable
    private CameraStateObserverRegistration registration;
    private int generation = NO_GENERATION;
    private boolean criticalReported;

    public CameraStateObserverOwner() {
    }

    public void observe(int bindingGeneration,
            @NonNull CameraStateObserverRegistration nextRegistration) {
        CameraStateObserverRegistration previous;
        synchronized (this) {
            previous = registration;
            generation = bindingGeneration;
            criticalReported = false;
            registration = nextRegistration;
        }
        removeQuietly(previous);
    }

    public void clear() {
        CameraStateObserverRegistration previous;
        synchronized (this) {
            previous = registration;
            registration = null;
            generation = NO_GENERATION;
            criticalReported = false;
        }
        removeQuietly(previous);
    }

    /**
     * Returns true at most once per observe call: the flag is set under the lock, so concurrent
     * callers with the same generation get one true; a stale generation, a null error or a
     * non-critical error returns false.
     */
    public boolean shouldReport(int bindingGeneration, @Nullable CameraState.StateError error) {
        synchronized (this) {
            if (registration == null || generation != bindingGeneration || criticalReported
                    || error == null || error.getType() != CameraState.ErrorType.CRITICAL) {
                return false;
            }
            criticalReported = true;
        }
        return true;
    }

    private static void removeQuietly(@Nullable CameraStateObserverRegistration observer) {
        if (observer == null) {
            return;
        }
        try {
            observer.remove();
        } catch (RuntimeException ignored) {
        }
    }
}
