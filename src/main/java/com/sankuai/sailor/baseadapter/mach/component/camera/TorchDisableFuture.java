/*
 * Torch-off operation that accepts listeners and reports through isConfirmedOff whether the torch
 * is confirmed off.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

interface TorchDisableFuture {
    void addListener(@NonNull Runnable listener);

    boolean isConfirmedOff();
}
