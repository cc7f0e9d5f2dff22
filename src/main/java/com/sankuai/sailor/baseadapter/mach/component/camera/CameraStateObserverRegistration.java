/*
 * Handle that detaches one camera-state observer when remove is called.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

interface CameraStateObserverRegistration {

    void remove();
}
