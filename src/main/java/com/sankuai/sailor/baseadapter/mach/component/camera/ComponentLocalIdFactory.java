package com.sankuai.sailor.baseadapter.mach.component.camera;

/**
 * Builds the id with MPCameraPreviewComponent.appendLocalIdToken.
 */
public final class ComponentLocalIdFactory implements MPCameraPreviewComponent.LocalIdFactory {

    @Override
    public final String create(String componentId, String surfaceName) {
        return MPCameraPreviewComponent.appendLocalIdToken(componentId, surfaceName);
    }
}
