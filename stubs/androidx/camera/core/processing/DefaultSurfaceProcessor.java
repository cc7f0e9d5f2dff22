/*
 * Stands in for CameraX's DefaultSurfaceProcessor (camera-core, an AAR no registry serves): copies
 * camera frames to output surfaces through an OpenGL renderer. A renderer: this host has no GL, so
 * setting the renderer up fails the way CameraX reports it, and no processor is ever made. d is the
 * set-up step, g the output-surface step, l the input-surface step and c the release step, under the
 * shrunk names the app's posted runnables call. j, which only an unposted holder names and no file
 * shows, throws.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public class DefaultSurfaceProcessor {
    private boolean released;

    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
        throw new IllegalStateException("Failed to create DefaultSurfaceProcessor",
                new IllegalStateException("No OpenGL renderer on this device"));
    }

    /** Sets the renderer up for the dynamic range: it fails, and the completer hears why. */
    public static void d(DefaultSurfaceProcessor processor, DynamicRange dynamicRange, Map shaderOverrides,
            CallbackToFutureAdapter.Completer completer) {
        completer.setException(new IllegalStateException("No OpenGL renderer on this device"));
    }

    /** Registers an output surface with the renderer: there is no renderer, so the output is closed. */
    public static void g(DefaultSurfaceProcessor processor, SurfaceOutput surfaceOutput) {
        surfaceOutput.close();
    }

    /** Takes an input surface request: there is no renderer to draw it, so no surface is given. */
    public static void l(DefaultSurfaceProcessor processor, SurfaceRequest surfaceRequest) {
        surfaceRequest.willNotProvideSurface();
    }

    /** Marks the processor released; with no renderer there is nothing else to free. */
    public static void c(DefaultSurfaceProcessor processor) {
        processor.released = true;
    }

    public static void j() {
        throw new IllegalStateException("DefaultSurfaceProcessor.j: no file shows this step");
    }
}
