/*
 * Wraps one MediaRecorder per recording. start configures it for AAC from the microphone in
 * MPEG-4, prepares it and starts it, and keeps it and the path only once both steps succeed. stop
 * ends and releases the recorder and returns the path, or null when no recording is running or the
 * stop failed.
 */
package com.meituan.msi.api.record;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records AAC into an MPEG-4 file with the platform's media recorder. It hands the listener no
 * frames.
 */
public class DefaultRecorder implements Recorder {
    private MediaRecorder mediaRecorder;
    private String path;

    public DefaultRecorder() {
    }

    @Override
    public void start(String outputPath, Listener listener) throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputPath);
        // Errors raised after start go to the listener, not to the caller of start.
        recorder.setOnErrorListener((mr, what, extra) -> listener.onError("media recorder error " + what + "/" + extra));
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // A failed prepare or start releases the recorder so it is not leaked. A runtime error
            // is rethrown wrapped in IOException, the only checked type start declares.
            recorder.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
        }
        mediaRecorder = recorder;
        path = outputPath;
    }

    @Override
    public String stop() {
        if (mediaRecorder == null) {
            return null;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was captured: no playable file.
            path = null;
        }
        // Release runs whether or not stop succeeded, and the field is cleared so that a second
        // stop returns null.
        mediaRecorder.release();
        mediaRecorder = null;
        return path;
    }
}
