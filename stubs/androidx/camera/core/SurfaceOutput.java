/*
 * Stands in for androidx.camera.core.SurfaceOutput (CameraX, an AAR no registry serves): an output
 * surface that a surface processor draws into. close is the member the app's posted runnables call.
 */
package androidx.camera.core;

import java.io.Closeable;

public interface SurfaceOutput extends Closeable {
    @Override
    void close();
}
