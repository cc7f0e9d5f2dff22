/*
 * Holds one waiting start request: acceptIfAbsent keeps the first and refuses others, take hands
 * it out once and empties the slot, and clear drops it.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class QueuedStartOwner {

    @Nullable
    private CameraStartRequest request;

    public boolean acceptIfAbsent(@NonNull CameraStartRequest incoming) {
        if (request != null) {
            return false;
        }
        request = incoming;
        return true;
    }

    @Nullable
    public CameraStartRequest take() {
        final CameraStartRequest current = request;
        request = null;
        return current;
    }

    public void clear() {
        request = null;
    }
}
