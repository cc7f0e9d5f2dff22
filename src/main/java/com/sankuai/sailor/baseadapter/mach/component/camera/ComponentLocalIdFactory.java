/*
 * LocalIdFactory that builds an id from a component id and surface name by delegating to
 * MPCameraPreviewComponent.buildLocalId.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

public final class ComponentLocalIdFactory implements MPCameraPreviewComponent.LocalIdFactory {

    @Override
    public final String create(String componentId, String surfaceName) {
        return MPCameraPreviewComponent.buildLocalId(componentId, surfaceName);
    }
}
