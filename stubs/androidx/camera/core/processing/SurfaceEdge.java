// Stands in for CameraX's surface edge between the camera and the processing nodes (camera-core).
// No camera here makes one. The static steps that the app's callbacks name under their minified
// names: a closes the edge, b invalidates it.
package androidx.camera.core.processing;

public class SurfaceEdge {
    private boolean closed;
    private boolean invalidated;

    public static void a(SurfaceEdge edge) {
        edge.closed = true;
    }

    public static void b(SurfaceEdge edge) {
        edge.invalidated = true;
    }
}
