/*
 * Holds at most one recording per instance. startRecord reads the format options with defaults,
 * builds a Recorder through ProxyUtils and starts it on a temp file; only then does it store the
 * recorder, the file name and the start time. stopRecord stops the recorder and answers with the
 * duration and, when a file was written, the file's MSI URL. Frames and errors from the recorder
 * go out as events through the startRecord call's callback, and onDestroy stops a recording left
 * running.
 */
package com.meituan.msi.api.record;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.mtplayer.video.proxy.ProxyUtils;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.provider.FilePathProvider;

import java.io.File;
import java.io.IOException;

/**
 * The default record API (the app may extend it through IRecordApi): records from the microphone
 * from startRecord until stopRecord, in the format that startRecord names. Captured frames go out
 * as onRecordFrameRecorded; stopRecord answers the file recorded. A recording still running when
 * the container ends is stopped.
 */
public class RecordApi implements IMsiApi, LifecycleListener {

    /**
     * Non-null only while a recording runs; both startRecord and stopRecord check it first.
     */
    private Recorder recorder;
    private String recordedName;
    private long startTime;

    @MsiApiMethod(name = "startRecord", request = JsonObject.class)
    public void startRecord(@NonNull JsonObject param, @NonNull ApiCallback callback) {
        if (recorder != null) {
            callback.onError("recording already started", ApiErrors.of(58001));
            return;
        }
        FilePathProvider files = callback.getFileProvider();
        if (files == null) {
            callback.onError("no file storage for the recording", ApiErrors.of(58002));
            return;
        }
        // Missing or JSON-null options take the defaults: 16000 Hz, one channel, 4096-byte frames
        // and aac.
        int sampleRate = intParam(param, "sampleRate", 16000);
        int channels = intParam(param, "numberOfChannels", 1);
        int frameSize = intParam(param, "frameSize", 4096);
        String format = param.has("format") ? param.get("format").getAsString() : "aac";
        Recorder started = ProxyUtils.createRecorder(channels, frameSize, sampleRate, format);
        // The extension follows the format: wav in any case gives .wav, and anything else gives
        // .m4a, so the default is record_<millis>.m4a.
        String name = files.getTempFilePath("record_" + System.currentTimeMillis() + ("wav".equalsIgnoreCase(format) ? ".wav" : ".m4a"));
        File file = new File(files.getTempDirPath(), name);
        try {
            // The listener keeps this call's callback, so the recording's events go out through
            // the startRecord caller even after that call has been answered.
            started.start(file.getAbsolutePath(), new Recorder.Listener() {
                @Override
                public void onFrame(byte[] frame, boolean isLast) {
                    FrameEvent event = new FrameEvent();
                    // Frames go out as Base64 without line breaks, so a 4096-byte frame becomes
                    // 5464 characters.
                    event.frameBuffer = Base64.encodeToString(frame, Base64.NO_WRAP);
                    event.isLastFrame = isLast;
                    callback.dispatchEvent(event, "onRecordFrameRecorded");
                }

                @Override
                public void onError(String message) {
                    ErrorEvent event = new ErrorEvent();
                    event.errMsg = message;
                    callback.dispatchEvent(event, "onRecordError");
                }
            });
        } catch (IOException | RuntimeException e) {
            callback.onError("startRecord failed: " + e.getMessage(), ApiErrors.of(58003));
            return;
        }
        // State is stored only after start has returned, so a failed start leaves the API ready
        // for another try.
        recorder = started;
        startTime = System.currentTimeMillis();
        recordedName = name;
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "stopRecord")
    public void stopRecord(@NonNull ApiCallback callback) {
        if (recorder == null) {
            callback.onError("recording not started", ApiErrors.of(58004));
            return;
        }
        String path = recorder.stop();
        recorder = null;
        StopResponse response = new StopResponse();
        // Duration is wall-clock milliseconds since the successful start, for example 3250 for a
        // stop 3.25 seconds later.
        response.duration = System.currentTimeMillis() - startTime;
        FilePathProvider files = callback.getFileProvider();
        // A null path from the recorder leaves tempFilePath null while the duration is still
        // given. The URL is built from the name kept at start, not from the returned path.
        if (path != null && files != null) {
            response.tempFilePath = files.getMsiFileUrl(recordedName);
        }
        callback.onSuccess(response);
    }

    private static int intParam(JsonObject param, String key, int fallback) {
        JsonElement value = param.get(key);
        // Numeric strings also parse; values that are not numbers make getAsInt throw out of
        // startRecord.
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The recorder's result is dropped here, and no caller is answered.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    static final class FrameEvent {
        String frameBuffer;
        boolean isLastFrame;
    }

    static final class ErrorEvent {
        String errMsg;
    }

    static final class StopResponse {
        String tempFilePath;
        long duration;
    }
}
