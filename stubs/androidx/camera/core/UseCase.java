/*
 * Stands in for androidx.camera.core.UseCase (camera-core, an AAR no registry serves). CameraX here
 * drives no camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

public abstract class UseCase {
}
