// Stands in for CameraX's SurfaceProcessorWithExecutor (camera-core): a camera effect's surface
// processor whose calls run on the effect's executor. No camera here makes one. The static step
// that the app's posted runnables name under its minified name: b hands the input surface request
// to the processor.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;

public class SurfaceProcessorWithExecutor {
    private SurfaceProcessor processor;

    public static void b(SurfaceProcessorWithExecutor withExecutor, SurfaceRequest surfaceRequest) {
        withExecutor.processor.onInputSurface(surfaceRequest);
    }
}
