/*
 * Stands in for CameraX's DynamicRange (camera-core, an AAR no registry serves): the encoding and
 * bit depth of a camera stream. The tree only passes it on to the surface processor, which this
 * host cannot make (see DefaultSurfaceProcessor), so none is made here.
 */
package androidx.camera.core;

public final class DynamicRange {
    private DynamicRange() {
    }
}
