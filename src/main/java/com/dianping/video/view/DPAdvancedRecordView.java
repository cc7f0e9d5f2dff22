/*
 * Records camera frames into a video file through a texture encoder that runs on its own thread,
 * fed from the GL draw loop. Each onDrawFrame pass steps a small state machine: when recording
 * turns on it starts the encoder thread under the encoder's lock and waits until it is ready, then
 * sends it the config. While the encoder is ready, each later frame sends it a speed-scaled
 * timestamp. When recording turns off it clears the encoder's flags and sends a stop message.
 * onSurfaceCreated picks a camcorder profile through a fallback chain, and prepareBuffers computes
 * the crop or fit geometry that the encoder draws with.
 */
package com.dianping.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.CamcorderProfile;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;
import android.util.AttributeSet;

import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.CubeVertices;
import unnamed.EncoderConfig;
import unnamed.TextureMovieEncoder;
import unnamed.DeviceOrientation;
import unnamed.CamcorderProfileUtil;
import unnamed.TextureRotationUtil;
import unnamed.ThreadCreator;

@Deprecated
@TargetApi(17)
public class DPAdvancedRecordView extends DPVideoRecordView {

    public interface OnRecordingErrorListener {
    }

    /**
     * Only Multiple and SupportAll make onDrawFrame drive the encoder; with the default Nomal the
     * base class draws the frame and nothing is encoded.
     */
    public enum RecordType {Nomal, Multiple, SupportAll}

    /**
     * Created once in the constructor and kept for the view's life; its lock, running and ready
     * fields are shared with the encoder thread, and prepareBuffers hands it its vertex and
     * texture buffers.
     */
    private TextureMovieEncoder textureEncoder;

    /**
     * 0 means no encoder session, 1 means frames are being forwarded, and 2 makes the next
     * recording frame pass the current EGL context to the encoder before going back to 1; any
     * other value throws in onDrawFrame.
     */
    private int recordState;

    private boolean recording;

    private CamcorderProfile camcorderProfile;

    private String encodeVideoPath;
    private EncoderConfig encoderConfig;

    /**
     * Passed to rotateTextureCoords in prepareBuffers, so a change shows only after the buffers
     * are prepared again.
     */
    private boolean flipHorizontal;

    private boolean flipVertical;

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Frame timestamps are divided by this value, so 2.0 halves every timestamp and packs the
     * frames into half the time; it is also copied to the encoder when a session starts.
     */
    private double speed = 1.0;

    private RecordType recordType = RecordType.Nomal;

    private OnRecordingErrorListener recordingErrorListener;

    public DPAdvancedRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureEncoder = new TextureMovieEncoder();
        textureEncoder.errorListener = new TextureMovieEncoder.OnErrorListener() {
            @Override
            public void onError() {
                if (recordingErrorListener != null) {
                }
            }
        };
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        if (recordType == RecordType.Multiple || recordType == RecordType.SupportAll) {
            final int inputTextureId = textureId;
            // Example with speed 2.0: a SurfaceTexture timestamp of 4,000,000,000 ns becomes
            // 2,000,000,000 ns.
            long timestampNs = (long) (surfaceTexture.getTimestamp() / speed);
            if (recording) {
                switch (recordState) {
                    case 0:
                        // Takes the EGL context current on this GL thread, so the encoder started
                        // below can use the same camera texture.
                        encoderConfig.sharedContext = EGL14.eglGetCurrentContext();
                        textureEncoder.speed = speed;
                        Thread.currentThread();
                        System.currentTimeMillis();
                        boolean encoderStarted = false;
                        // running is checked and set inside one critical section, so only one
                        // encoder thread is started; the loop then waits on the lock until ready
                        // becomes true, which needs another thread to set it and notify, and an
                        // interrupt does not end the wait.
                        synchronized (textureEncoder.lock) {
                            if (!textureEncoder.running) {
                                textureEncoder.running = true;
                                ThreadCreator.newThread("TextureMovieEncoder", textureEncoder).start();
                                // wait until the encoder thread is ready
                                while (!textureEncoder.ready) {
                                    try {
                                        textureEncoder.lock.wait();
                                    } catch (InterruptedException e) {
                                        // keep waiting
                                    }
                                }
                                encoderStarted = true;
                            }
                        }
                        // The config message (0) goes out only when this frame started the thread;
                        // if the encoder was already running, only the texture id is updated.
                        if (encoderStarted) {
                            textureEncoder.handler.sendMessage(textureEncoder.handler.obtainMessage(0, encoderConfig));
                        }
                        textureEncoder.setTextureId(inputTextureId);
                        recordState = 1;
                        break;
                    case 1:
                        break;
                    case 2:
                        // hand the current EGL context to the encoder, then add the texture
                        EGLContext eglContext = EGL14.eglGetCurrentContext();
                        // Message 6 carries the new EGL context, and the texture id is set again
                        // after it.
                        textureEncoder.handler.sendMessage(textureEncoder.handler.obtainMessage(6, eglContext));
                        textureEncoder.setTextureId(inputTextureId);
                        recordState = 1;
                        break;
                    default:
                        throw new RuntimeException("unknown status " + recordState);
                }
            } else {
                switch (recordState) {
                    case 0:
                        break;
                    case 1:
                    // running and ready are cleared before the stop message (1), so the render
                    // step below returns early from this frame on; the message is sent only if the
                    // encoder has a handler.
                    case 2:
                        Thread.currentThread();
                        System.currentTimeMillis();
                        textureEncoder.running = false;
                        textureEncoder.ready = false;
                        if (textureEncoder.handler != null) {
                            textureEncoder.handler.sendMessage(textureEncoder.handler.obtainMessage(1));
                        }
                        recordState = 0;
                        break;
                    default:
                        throw new RuntimeException("unknown status " + recordState);
                }
            }

            // render
            synchronized (textureEncoder.lock) {
                // Frames are not forwarded until the encoder reports ready, and not after a stop
                // has cleared the flag.
                if (!textureEncoder.ready) {
                    return;
                }
            }
            // Zero timestamps are not forwarded. Example: 5,000,000,000 ns gives 1 as the high
            // part and 705,032,704 as the low part; when the low half has its top bit set, the int
            // cast makes it negative, so it has to be read back as unsigned.
            if (timestampNs != 0L) {
                // the timestamp is passed as its high and low 32 bits
                textureEncoder.handler.sendMessage(textureEncoder.handler.obtainMessage(3, (int) (timestampNs >> 32), (int) timestampNs));
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // On API 19 and up, the four listed models try 1080P first, and the third listed model
        // skips straight to 480P. The chain then falls back to 720P, then 480P, then the default
        // profile. A model not on the list starts at 720P. Below API 19 only 480P and the default
        // are tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            List<String> list = new ArrayList<>(Arrays.asList("SM-C9000", "DIG-AL00", "1505-A02", "Vivo X9"));
            camcorderProfile = null;
            if (list.contains(Build.MODEL)) {
                camcorderProfile = Build.MODEL.equals("1505-A02") ? null : CamcorderProfileUtil.getProfile(CamcorderProfile.QUALITY_1080P);
                if (camcorderProfile == null) {
                    camcorderProfile = CamcorderProfileUtil.getProfile(CamcorderProfile.QUALITY_480P);
                }
            }
            if (camcorderProfile == null) {
                camcorderProfile = CamcorderProfileUtil.getProfile(CamcorderProfile.QUALITY_720P);
            }
            if (camcorderProfile == null) {
                camcorderProfile = CamcorderProfileUtil.getProfile(CamcorderProfile.QUALITY_480P);
            }
            if (camcorderProfile == null) {
                camcorderProfile = CamcorderProfileUtil.getDefaultProfile();
            }
        } else {
            camcorderProfile = CamcorderProfileUtil.getProfile(CamcorderProfile.QUALITY_480P);
            if (camcorderProfile == null) {
                camcorderProfile = CamcorderProfileUtil.getDefaultProfile();
            }
        }
    }

    // orientation for recording
    private int getOrientation() {
        int result;
        // Maps rotationDegree to a recording angle: 0 gives 90 (270 when the device is reversed),
        // 90 gives 0 (180 when reversed), and any other value gives 90.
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
        } else {
            result = 90;
        }
        return result;
    }

    @Override
    protected final void prepareBuffers() {
        super.prepareBuffers();
        // Integer arithmetic: displayWidth 1080 with a 1280x720 video gives height 1280*1080/720 =
        // 1920; a videoHeight of 0 would throw ArithmeticException.
        int width = displayWidth;
        int height = videoWidth * width / videoHeight;

        // Initialize vertex byte buffer for shape coordinates.
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                CubeVertices.COORDS.length * 4);
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        FloatBuffer mFVertexBuffer = bb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        mFVertexBuffer.put(CubeVertices.COORDS);
        // set the buffer to read the first coordinate
        mFVertexBuffer.position(0);


        ByteBuffer bb2 = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4);
        // use the device hardware's native byte order
        bb2.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        FloatBuffer mFTextureBuffer = bb2.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        mFTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION);
        // set the buffer to read the first coordinate
        mFTextureBuffer.position(0);


        float[] finalVertices;

        float videoWidth;
        float videoHeight;
        float viewWidth = width;
        float viewHeight = height;
        // For a quarter-turn rotation the view's width and height are swapped before they are
        // compared with the video size.
        if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
            viewWidth = height;
            viewHeight = width;
        }

        // These locals shadow the fields of the same name, and from here on they hold the getter
        // values.
        videoWidth = getVideoWidth();
        videoHeight = getVideoHeight();

        float tempWidth;
        // The larger ratio makes the scaled video cover the whole view, so both final ratios are
        // at least about 1. Example: view 1080x1920 and video 1280x720 give scale max(0.84, 2.67)
        // = 2.67, tempWidth 3413, width ratio 3.16 and height ratio 1.0.
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        tempWidth = Math.round(scale * videoWidth);
        float tempHeight = Math.round(scale * videoHeight);
        float finalWidthRatio = tempWidth / viewWidth;
        float finalHeightRatio = tempHeight / viewHeight;

        float[] finalTextures = TextureRotationUtil.rotateTextureCoords(Rotation.NORMAL, flipHorizontal, flipVertical);

        // Crops by pulling the texture coordinates inward. With a width ratio of 3.16,
        // distHorizontal = (1 - 0.316) / 2 = 0.342, so the x coordinates 0 and 1 become 0.342 and
        // 0.658, and only the middle of the frame is shown.
        if (scaleType == DPVideoBaseView.ScaleType.CENTER_CROP) {
            float distHorizontal = (1 - 1 / finalWidthRatio) / 2;
            float distVertical = (1 - 1 / finalHeightRatio) / 2;

            finalTextures = new float[]{
                    adjustCoordinate(finalTextures[0], distHorizontal),
                    adjustCoordinate(finalTextures[1], distVertical),
                    adjustCoordinate(finalTextures[2], distHorizontal),
                    adjustCoordinate(finalTextures[3], distVertical),
                    adjustCoordinate(finalTextures[4], distHorizontal),
                    adjustCoordinate(finalTextures[5], distVertical),
                    adjustCoordinate(finalTextures[6], distHorizontal),
                    adjustCoordinate(finalTextures[7], distVertical),
            };
            finalVertices = CubeVertices.COORDS;
        } else {
            // Outside center crop, the quad shrinks instead: the x components are divided by the
            // height ratio and the y components by the width ratio, and the texture coordinates
            // keep their flips.
            finalVertices = new float[]{
                    CubeVertices.COORDS[0] / finalHeightRatio, CubeVertices.COORDS[1] / finalWidthRatio,
                    CubeVertices.COORDS[2] / finalHeightRatio, CubeVertices.COORDS[3] / finalWidthRatio,
                    CubeVertices.COORDS[4] / finalHeightRatio, CubeVertices.COORDS[5] / finalWidthRatio,
                    CubeVertices.COORDS[6] / finalHeightRatio, CubeVertices.COORDS[7] / finalWidthRatio
            };
        }

        // Both buffers are refilled from position 0 and handed to the encoder, so it draws the
        // same geometry the next time it renders.
        mFVertexBuffer.clear();
        mFVertexBuffer.put(finalVertices).position(0);
        mFTextureBuffer.clear();
        mFTextureBuffer.put(finalTextures).position(0);
        textureEncoder.vertexBuffer = mFVertexBuffer;
        textureEncoder.textureBuffer = mFTextureBuffer;
    }

    /**
     * Maps a coordinate of 0 to ratio and any other value to 1 - ratio, so it expects texture
     * coordinates that are exactly 0 or 1.
     */
    private float adjustCoordinate(float coordinate, float ratio) {
        if (coordinate == 0.0f) {
            return ratio;
        }
        return 1.0f - ratio;
    }

    public void setEncodeVideoPath(String encodeVideoPath) {
        this.encodeVideoPath = encodeVideoPath;
    }

    public String getEncodeVideoPath() {
        return encodeVideoPath;
    }

    public void setMute(boolean isMute) {
        // Stores the inverse of isMute as the encoder's audio switch.
        textureEncoder.audioEnabled = !isMute;
    }

    public void setRecordType(RecordType recordType) {
        this.recordType = recordType;
    }

    public void setOnRecordingErrorListener(OnRecordingErrorListener recordingErrorListener) {
        this.recordingErrorListener = recordingErrorListener;
    }
}
