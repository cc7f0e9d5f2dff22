// Stands in for CameraX's SurfaceProcessorNode (camera-core): the node that sends a camera's
// surface through a surface processor to its output edges. No camera here makes one. The static
// step that the app's posted runnables name under its minified name: c closes the output edges
// once the node is released (a node here has none, since no camera gives it a surface).
package androidx.camera.core.processing;

import java.util.Map;

public class SurfaceProcessorNode {
    private Map<?, SurfaceEdge> output;

    public static void c(SurfaceProcessorNode node) {
        if (node.output != null) {
            for (SurfaceEdge edge : node.output.values()) {
                SurfaceEdge.a(edge);
            }
        }
    }
}
