/*
 * Stands in for androidx.camera.core.ImageInfo (camera-core, an AAR no registry serves): what a
 * frame carries besides its pixels, here the rotation that makes it upright.
 */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
