/*
 * Records camera frames through a MediaRecorderUnit, driven from the GL draw loop. On the first
 * recording frame it resolves the video and surface sizes, builds a render strategy, and passes
 * the unit the current EGL context, texture id and orientation. It then starts the recorder thread
 * either at once or after the audio recorder reports ready. While the unit is recording, each
 * frame records start and last-frame times and sends a speed-scaled timestamp. Turning recording
 * off sends a stop message. getOrientation turns the rotation into a recording angle and caches it
 * in videoOrientation.
 */
package com.dianping.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.EGL14;
import android.util.AttributeSet;

import com.dianping.video.model.RenderStrategyModel;
import com.dianping.video.recorder.MediaRecorderUnit;
import com.dianping.video.recorder.MediaRecorderUnit$1;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.Logger;
import unnamed.RenderLayer;
import unnamed.AudioRecorderUnit;
import unnamed.AudioRecorderUnit$1;
import unnamed.DeviceOrientation;
import unnamed.RenderFilter;
import unnamed.RenderStrategyBuilder;
import unnamed.RenderStrategy;
import unnamed.ThreadCreator;

@TargetApi(17)
public class DPVideoCodecRecordView extends DPVideoRecordView {

    public enum RecordType {Nomal, Multiple, SupportAll}

    /**
     * Created in configureVideoParams with MediaType.Video; its fields are filled in onDrawFrame
     * just before each recording session starts.
     */
    MediaRecorderUnit recorderUnit;

    /**
     * 0 means idle and 1 means a session was started; 2 is turned into 1 by the next recording
     * frame with no other action.
     */
    private int recordState;

    private boolean recording;

    private String encodeVideoPath;

    private double speed = 1.0;

    private RecordType recordType = RecordType.Multiple;

    private OnRecordingStatusListener recordingStatusListener;

    /**
     * A value of zero or below falls back to getSurfaceWidth or getSurfaceHeight when a session
     * starts.
     */
    private int surfaceWidth, surfaceHeight;

    /**
     * A value of zero or below falls back to getVideoWidth or getVideoHeight.
     */
    private int videoWidth2, videoHeight2;

    private String videoCacheDir;

    /**
     * Cached result of getOrientation, and what it returns for a rotationDegree that is not a
     * multiple of 90.
     */
    private int videoOrientation;

    public DPVideoCodecRecordView(Context context) {
        super(context, null);
        configureVideoParams();
    }

    public DPVideoCodecRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureVideoParams();
    }

    /**
     * Called from both constructors, so every instance gets its own recorder unit and listeners
     * before any frame is drawn.
     */
    private void configureVideoParams() {
        recorderUnit = new MediaRecorderUnit(MediaRecorderUnit.MediaType.Video);
        recorderUnit.statusListener = new MediaRecorderUnit.OnStatusListener() {
            @Override
            public void onStatusChanged() {
                if (recordingStatusListener != null) {
                }
            }
        };
        recorderUnit.errorListener = new MediaRecorderUnit.OnErrorListener() {
            @Override
            public void onError() {
                if (recordingStatusListener != null) {
                }
            }
        };
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        if (recordType == RecordType.Multiple || recordType == RecordType.SupportAll) {
            final int inputTextureId = textureId;
            long timestampNs = (long) (surfaceTexture.getTimestamp() / speed);
            if (recording) {
                if (recordState == 0) {
                    int videoWidth1 = videoWidth2 <= 0 ? getVideoWidth() : videoWidth2;
                    int videoHeight1 = videoHeight2 <= 0 ? getVideoHeight() : videoHeight2;
                    int surfaceWidth1 = surfaceWidth <= 0 ? getSurfaceWidth() : surfaceWidth;
                    // The surface height is derived rather than read: video 1280x720 with surface
                    // width 1080 gives 1280*1080/720 = 1920.
                    int surfaceHeight1 = videoWidth1 * surfaceWidth1 / videoHeight1;
                    // The output path is set only when merging is off, so in merging mode the unit
                    // keeps its own path.
                    if (!recorderUnit.supportMergingRecord) {
                        recorderUnit.encodeVideoPath = encodeVideoPath;
                    }
                    recorderUnit.videoCacheDir = videoCacheDir;
                    recorderUnit.videoWidth = videoWidth1;
                    recorderUnit.videoHeight = videoHeight1;
                    recorderUnit.surfaceWidth = surfaceWidth1;
                    recorderUnit.surfaceHeight = surfaceHeight1;

                    recorderUnit.renderStrategy = getRenderStrategy();
                    recorderUnit.sharedEglContext = EGL14.eglGetCurrentContext();
                    recorderUnit.textureId = inputTextureId;

                    int degrees = getOrientation();
                    // For the front camera (id 1) on a reversed device the angle is turned half a
                    // circle: 270 becomes 450 % 360 = 90.
                    if (cameraId == 1 && DeviceOrientation.isFrontCameraReversed()) {
                        degrees += 180;
                        degrees %= 360;
                    }
                    recorderUnit.orientation = degrees;
                    Logger.getInstance().debug("MediaRecorderUnit", "targetVideoOrientation = " + degrees);
                    // Starts the unit's thread; it runs either right away or through the audio
                    // recorder's ready callback.
                    MediaRecorderUnit.OnReadyListener readyListener = new MediaRecorderUnit.OnReadyListener() {
                        @Override
                        public void onReady() {
                            MediaRecorderUnit unit = recorderUnit;
                            Logger.getInstance().info(MediaRecorderUnit.class, "MediaRecorderUnit", "startRecord");
                            ThreadCreator.newThread("MediaRecorderUnit", unit).start();
                        }
                    };
                    recorderUnit.tracker.reset();
                    // For media types that record audio, the audio recorder starts first and the
                    // ready listener is wrapped as its callback. If audio is disabled, this branch
                    // starts nothing.
                    if (recorderUnit.mediaType != MediaRecorderUnit.MediaType.VideoWithoutAudio
                            && recorderUnit.mediaType != MediaRecorderUnit.MediaType.VideoWithMuteAudio) {
                        // start the audio recorder first, recording starts once it is ready
                        if (recorderUnit.audioEnabled) {
                            recorderUnit.audioRecorder.listener = new MediaRecorderUnit$1(recorderUnit, readyListener);
                            recorderUnit.audioStarted = true;
                            AudioRecorderUnit audioRecorder = recorderUnit.audioRecorder;
                            // A second start on a running audio recorder only logs.
                            if (audioRecorder.started) {
                                Logger.getInstance().debug(AudioRecorderUnit.class, "AudioRecorderUnit",
                                        "isStarted , focusEnd = " + audioRecorder.focusEnd);
                            } else {
                                audioRecorder.started = true;
                                Runnable startTask = new AudioRecorderUnit$1(audioRecorder);
                                // While the capture thread is still capturing, focusEnd is set and
                                // the start task is queued. capturing is checked again under the
                                // pendingTasks lock, so if capture ended between the two checks
                                // the task runs at once instead of waiting in the queue.
                                if (audioRecorder.captureThread != null && audioRecorder.capturing) {
                                    audioRecorder.focusEnd = true;
                                    synchronized (audioRecorder.pendingTasks) {
                                        if (audioRecorder.capturing) {
                                            audioRecorder.pendingTasks.add(startTask);
                                        } else {
                                            startTask.run();
                                        }
                                    }
                                    Logger.getInstance().info(AudioRecorderUnit.class, "AudioRecorderUnit", "audio capture thread is not dead");
                                } else {
                                    Logger.getInstance().info(AudioRecorderUnit.class, "AudioRecorderUnit", "audio capture thread is dead");
                                    startTask.run();
                                }
                            }
                        }
                    } else {
                        readyListener.onReady();
                    }
                    recordState = 1;
                } else if (recordState == 2) {
                    recordState = 1;
                }
            } else {
                // The stop message (1) goes out only if the unit is still recording, and the flag
                // is then cleared so the render step sends no more frames.
                if (recordState == 1 || recordState == 2) {
                    Logger.getInstance().info(MediaRecorderUnit.class, "MediaRecorderUnit", "stopRecord " + System.currentTimeMillis());
                    if (recorderUnit.recording) {
                        recorderUnit.handler.sendEmptyMessage(1);
                        recorderUnit.recording = false;
                    }
                    recordState = 0;
                }
            }
            // render
            if (recorderUnit.recording) {
                // startTimeUs of 0 marks the first forwarded frame; both times are System.nanoTime
                // converted to microseconds, and the frame timestamp is split into high and low
                // halves.
                if (recorderUnit.startTimeUs == 0L) {
                    recorderUnit.startTimeUs = System.nanoTime() / 1000L;
                }
                recorderUnit.lastFrameTimeUs = System.nanoTime() / 1000L;
                // the timestamp is passed as its high and low 32 bits
                recorderUnit.handler.sendMessage(recorderUnit.handler.obtainMessage(3, (int) (timestampNs >> 32), (int) timestampNs));
            }
        }
    }

    public void setSupportMergingRecord(boolean supportMergingRecord) {
        Logger.getInstance().debug("MediaRecorderUnit", "support merging record : " + supportMergingRecord);
        recorderUnit.supportMergingRecord = supportMergingRecord;
    }

    /**
     * The unit is reset only when the type actually changes.
     */
    public void setMediaType(MediaRecorderUnit.MediaType type) {
        if (recorderUnit.mediaType != type) {
            Logger.getInstance().debug("MediaRecorderUnit", "MediaType = " + type);
            recorderUnit.mediaType = type;
            recorderUnit.reset();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void setRotationDegree(int rotationDegree) {
        super.setRotationDegree(rotationDegree);
        // Called only to refresh the cached videoOrientation; the return value is dropped.
        getOrientation();
    }

    private int getOrientation() {
        int result;
        // Example: rotationDegree 180 gives 270 (90 when reversed) and 270 gives 180 (0 when
        // reversed). Any other value, such as 45, returns the last cached or set videoOrientation.
        if (rotationDegree == 0) {
            result = 90;
            if (DeviceOrientation.isReversed()) {
                result = 270;
            }
        } else if (rotationDegree == 90) {
            result = 0;
            if (DeviceOrientation.isReversed()) {
                result = 180;
            }
        } else if (rotationDegree == 180) {
            result = 270;
            if (DeviceOrientation.isReversed()) {
                result = 90;
            }
        } else if (rotationDegree == 270) {
            result = 180;
            if (DeviceOrientation.isReversed()) {
                result = 0;
            }
        } else {
            result = videoOrientation;
        }
        videoOrientation = result;
        return videoOrientation;
    }

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setEncodeVideoPath(String encodeVideoPath) {
        this.encodeVideoPath = encodeVideoPath;
    }

    public String getEncodeVideoPath() {
        return encodeVideoPath;
    }

    public void setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
    }

    public void setRecordType(RecordType recordType) {
        this.recordType = recordType;
    }

    public int getPreviewVideoWidth() {
        return getVideoWidth();
    }

    public int getPreviewVideoHeight() {
        return getVideoHeight();
    }

    public long getVideoDuration() {
        // Difference of the unit's end and start times, in whatever unit the recorder stores them.
        return recorderUnit.videoEndTime - recorderUnit.videoStartTime;
    }

    public void setRecordingStatusListener(OnRecordingStatusListener listener) {
        recordingStatusListener = listener;
    }

    private RenderStrategy getRenderStrategy() {
        // One filter group holding one layer with RenderFilter((byte) 0).
        ArrayList<ArrayList<RenderLayer>> filters = new ArrayList<>();
        ArrayList<RenderLayer> filterList = new ArrayList<>();
        RenderLayer filterModel = new RenderLayer();
        filterModel.filter = new RenderFilter((byte) 0);
        filterList.add(filterModel);
        filters.add(filterList);

        int surfaceWidth1 = surfaceWidth <= 0 ? getSurfaceWidth() : surfaceWidth;
        int surfaceHeight1 = surfaceHeight <= 0 ? getSurfaceHeight() : surfaceHeight;
        int videoWidth1 = videoWidth2 <= 0 ? getVideoWidth() : videoWidth2;
        int videoHeight1 = videoHeight2 <= 0 ? getVideoHeight() : videoHeight2;
        // The surface size uses the override fields when they are positive; applyDefaults is
        // called before the video size is set on the builder's strategy.
        RenderStrategyBuilder builder = new RenderStrategyBuilder("Nomal")
                .setScaleType(RenderStrategyModel.ScaleType.CENTER_CROP)
                .setRotation(rotation)
                .setSurfaceSize(surfaceWidth1, surfaceHeight1)
                .applyDefaults();
        builder.strategy.enabled = true;
        return builder
                .setVideoSize(videoWidth1, videoHeight1)
                .strategy
                .setFilters(filters);
    }

    public interface OnRecordingStatusListener {
    }
}
