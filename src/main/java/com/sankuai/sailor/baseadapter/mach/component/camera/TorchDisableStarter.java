/*
 * Begins turning the torch off and returns its TorchDisableFuture; the result may be null.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.Nullable;

interface TorchDisableStarter {
    @Nullable TorchDisableFuture start();
}
