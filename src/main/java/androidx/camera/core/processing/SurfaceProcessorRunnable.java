/*
 * A Runnable that only calls the static DefaultSurfaceProcessor.j.
 */
package androidx.camera.core.processing;

public final class SurfaceProcessorRunnable
implements Runnable {
    @Override
    public final void run() {
        DefaultSurfaceProcessor.j();
    }
}
