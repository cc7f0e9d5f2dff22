/*
 * Callback that receives a finished capture result together with the event name it belongs to.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

import com.sankuai.waimai.daltavo.base.MachMap;

interface CaptureDelivery {
    void deliver(@NonNull MachMap result, @NonNull String event);
}
