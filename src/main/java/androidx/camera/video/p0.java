/*
 * A VideoOutput that turns down every surface request at once by telling the request no surface
 * will be provided.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public final class p0 implements VideoOutput {
    @Override // androidx.camera.video.VideoOutput
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        surfaceRequest.willNotProvideSurface();
    }
}
