/*
 * Immutable pair of a start generation and a lens facing value, passed to CameraStartBinder.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

final class CameraStartRequest {

    final int generation;
    final int lensFacing;

    public CameraStartRequest(int generation, int lensFacing) {
        this.generation = generation;
        this.lensFacing = lensFacing;
    }
}
