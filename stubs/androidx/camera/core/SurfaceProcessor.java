/*
 * Stands in for androidx.camera.core.SurfaceProcessor (CameraX, an AAR no registry serves): a
 * camera effect's processor of camera frames. onInputSurface is the member the app's posted
 * runnables reach.
 */
package androidx.camera.core;

public interface SurfaceProcessor {
    void onInputSurface(SurfaceRequest request);
}
