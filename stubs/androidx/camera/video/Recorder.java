/*
 * Stands in for androidx.camera.video.Recorder (camera-video, an AAR no registry serves): the video
 * output that records a video use case's frames. A device: this host has no media codec, so the
 * recorder provides no surface to a request and a pending recording never starts. The static steps
 * that the app's posted runnables name under their minified names: e answers a surface request, g
 * takes the source's new state, k resets the recorder. c and m (a transformation update), and
 * RecordingRecord's b and d (what a recording does with its output Uri), only unposted holders name
 * and no file shows: they throw.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;

import java.util.concurrent.Executor;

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

    public static void m(Recorder recorder, SurfaceRequest.TransformationInfo transformationInfo) {
        throw new IllegalStateException("Recorder.m: no file shows this step");
    }

    public static void c(Runnable runnable, Executor executor) {
        throw new IllegalStateException("Recorder.c: no file shows this step");
    }

    public static final class RecordingRecord {
        private RecordingRecord() {
        }

        public static void b(Uri uri) {
            throw new IllegalStateException("Recorder.RecordingRecord.b: no file shows this step");
        }

        public static void d(MediaStoreOutputOptions options, Context context, Uri uri) {
            throw new IllegalStateException("Recorder.RecordingRecord.d: no file shows this step");
        }
    }
}
