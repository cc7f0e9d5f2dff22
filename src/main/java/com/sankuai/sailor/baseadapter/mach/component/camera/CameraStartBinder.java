/*
 * Binds the camera for one start request carrying its generation and lens.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

interface CameraStartBinder {

    void bind(@NonNull CameraStartRequest request);
}
