/*
 * Stands in for androidx.camera.video.Recorder (camera-video, an AAR no registry serves): the video
 * output that records a video use case's frames. A device: this host has no media codec, so the
 * recorder provides no surface to a request and a pending recording never starts. The static steps
 * that the app's posted runnables name under their minified names: e answers a surface request, g
 * takes the source's new state, k resets the recorder.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;

public final class Recorder implements VideoOutput {
    private VideoOutput.SourceState sourceState = VideoOutput.SourceState.INACTIVE;
    private Timebase timebase;
    private boolean pendingRecording;

    public Recorder() {
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        request.willNotProvideSurface();
    }

    public static void e(Recorder recorder, SurfaceRequest request, Timebase timebase) {
        recorder.timebase = timebase;
        recorder.onSurfaceRequested(request);
    }

    public static void g(Recorder recorder, VideoOutput.SourceState state) {
        recorder.sourceState = state;
        if (state == VideoOutput.SourceState.INACTIVE) {
            recorder.pendingRecording = false;
        }
    }

    public static void k(Recorder recorder) {
        recorder.pendingRecording = false;
        recorder.sourceState = VideoOutput.SourceState.INACTIVE;
        recorder.timebase = null;
    }

    /** Without an encoder a pending recording cannot start: it is dropped. */
    public void tryServicePendingRecording() {
        pendingRecording = false;
    }
}
