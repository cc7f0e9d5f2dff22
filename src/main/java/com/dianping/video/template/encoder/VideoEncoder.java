/*
 * Base surface-input H.264 encoder. It builds the output MediaFormat from VideoConfigInfo, picks
 * and configures a MediaCodec encoder through a chain of fallbacks, and feeds it frames rendered
 * to an InputSurface. Calls are expected in the order: construction, setMuxer (select, configure,
 * create the surface, start), setPts once per rendered frame, getPts to end input, then release.
 * Subclasses override configureCodec, setPts and getPts to drain encoded output into the
 * QueuedMuxer. The shared fields outputFormat, lastEncPts and encodeFinished record that progress,
 * and isFinished combines them. Selection attempts and outcomes are reported to MonitorReporter
 * with codes from encodeReportCode.
 */
package com.dianping.video.template.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.video.model.MediaCodecVideoInfo;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.monitor.MonitorReporter;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.InputSurface;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.dianping.video.videofilter.transcoder.utils.CodecListUtils;

import java.util.ArrayList;

public class VideoEncoder implements MuxerSink {

    /**
     * buildFormat rounds its output width and height up to even numbers in place, so setMuxer
     * mutates this object.
     */
    public final VideoConfigInfo videoConfig;

    /**
     * Replaced on every selection attempt; each attempt releases the previous instance before
     * creating a new one.
     */
    public MediaCodec codec;
    public QueuedMuxer muxer;
    public InputSurface inputSurface;
    /**
     * Set at the start of setMuxer, so reported durations include encoder selection.
     */
    public long startTimeMs;
    /**
     * Output timestamp, compared with codec presentationTimeUs in isFinished, at which encoding
     * counts as complete.
     */
    public final long finishFramePts;

    /**
     * Filled by fillCapabilities for whichever codec is being tried; it is only used in log text.
     */
    public final MediaCodecVideoInfo encoderInfo = new MediaCodecVideoInfo();

    // format when render output to muxer
    public MediaFormat outputFormat;

    // record last encode frame pts
    public long lastEncPts = -1;

    // encode finished flag
    public boolean encodeFinished = false;
    private static final String TAG = "VideoEnc";

    public VideoEncoder(VideoConfigInfo videoConfig, long finishFramePts) {
        this.videoConfig = videoConfig;
        this.finishFramePts = finishFramePts;
    }

    public static int encodeReportCode(int modelValue, int stateValue, boolean result) {
        // Packs the three values into decimal digits. For example, modelValue 4, stateValue 1 and
        // result false give 40000 + 1000 + 100 = 41100, and modelValue 4, stateValue 0 and result
        // true give 40000.
        return (result ? 0 : 1) * 100 + stateValue * 1000 + modelValue * 10000;
    }

    public static void logError(String subTag, String reason) {
        UnifyCodeLog.e(TAG + subTag, reason);
    }

    public static void logInfo(String subTag, String reason) {
        UnifyCodeLog.i(TAG + subTag, reason);
    }

    @Override
    public long getPts() {
        // Ends input for a surface encoder; the result is the elapsed milliseconds since setMuxer
        // began.
        codec.signalEndOfInputStream();
        return SystemClock.uptimeMillis() - startTimeMs;
    }

    @Override
    public void setPts(long pts) {
        // The surface timestamp is pts multiplied by 1000; encoded output comes back with
        // presentationTimeUs, which isFinished compares against finishFramePts.
        inputSurface.setPresentationTime(pts * 1000L);
        inputSurface.swapBuffers();
    }

    @Override
    public void setMuxer(QueuedMuxer muxer) {
        MediaCodecVideoInfo mediaCodecVideoInfo = encoderInfo;
        MediaFormat videoFormat;
        String defaultCodecName = "";
        boolean configureSuccessfully = false;
        startTimeMs = SystemClock.uptimeMillis();
        this.muxer = muxer;
        videoFormat = buildFormat();

        // An empty list skips every attempt below and ends in the -20023 exception.
        ArrayList<String> supportedCodecName = CodecListUtils.getSupportedCodecNames(videoFormat.getString(MediaFormat.KEY_MIME), true);

        // 1.MediaCodecList find Encoder
        if (supportedCodecName.size() > 0) {
            logInfo("FindEnc", "video/avc supported Codecs Name is " + supportedCodecName.toString());
            // 配置了codecName时快速尝试，当前未配置codecName
            if (!TextUtils.isEmpty(null)) {
                configureSuccessfully = configureWithCodec(null);
                logInfo("FindEnc", "mVideoConfigInfo encoderCodecName is null configureSuccessfully is " + configureSuccessfully);
            }
            if (!configureSuccessfully) {
                // 遍历取一个最匹配的Codec
                String codecName = "";
                // Takes the first non-empty name containing "OMX" but not "google". For example,
                // in a list where "OMX.google.h264.encoder" comes first, it is skipped for the
                // next OMX name. List order therefore decides between several hardware encoders.
                for (String name : CodecListUtils.getSupportedCodecNames(videoFormat.getString(MediaFormat.KEY_MIME), true)) {
                    // 名字为空就直接跳过
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    //优先用硬编
                    if (name.contains("OMX") && !name.contains("google")) {
                        codecName = name;
                        break;
                    }
                }

                // 监控寻找编码器耗时
                long startTime = System.currentTimeMillis();
                // If no such name exists, configuration is not tried, and state 1 is reported with
                // a false result.
                if (!TextUtils.isEmpty(codecName)) {
                    configureSuccessfully = configureWithCodec(codecName);
                }
                // start 上报执行实际耗时
                MonitorReporter.getInstance().report(
                        encodeReportCode(4, TextUtils.isEmpty(codecName) ? 1 : 0,
                                configureSuccessfully),
                        (int) (System.currentTimeMillis() - startTime), System.currentTimeMillis(),
                        "select_encoder");
                // end 上报代码执行耗时
                logInfo("FindEnc", "mVideoConfigInfo encoderCodecName is " + codecName + " configureSuccessfully is " + configureSuccessfully);
            }

            // 2.默认尝试(MediaCodecList find Encoders failed || configure high Encoder failed )
            if (!configureSuccessfully) {
                // Fallback: the format is rebuilt and the platform's own choice is tried.
                videoFormat = buildFormat();
                mediaCodecVideoInfo = encoderInfo;
                String mediaType = videoFormat.getString(MediaFormat.KEY_MIME);
                long startTime = System.currentTimeMillis();
                // start 上报默认创建的模型
                MonitorReporter.getInstance().report(
                        encodeReportCode(1, getEncoderType(), false),
                        (int) (System.currentTimeMillis() - startTime), System.currentTimeMillis(),
                        "select_encoder");
                // end
                try {
                    if (codec != null) {
                        codec.release();
                        codec = null;
                    }
                    // An empty result falls back to createEncoderByType, whose codec name is then
                    // kept as defaultCodecName for the loop below.
                    defaultCodecName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(videoFormat);
                    if (!TextUtils.isEmpty(defaultCodecName)) {
                        codec = MediaCodec.createByCodecName(defaultCodecName);
                    } else {
                        logError("CfgGeneric", "MediaCodecList find Encoder for inputFormat is failed, videoFormat is " + videoFormat.toString());
                        codec = MediaCodec.createEncoderByType(mediaType);
                        defaultCodecName = codec.getName();
                    }
                    // fillCapabilities throws when the codec does not support the MIME type, which
                    // sends control to the name-by-name loop below.
                    fillCapabilities(videoFormat.getString(MediaFormat.KEY_MIME));
                    configureCodec(videoFormat);
                    configureSuccessfully = true;
                    // start 上报正常启动的信息成功信息
                    MonitorReporter.getInstance().report(
                            encodeReportCode(2, getEncoderType(), true),
                            (int) (System.currentTimeMillis() - startTime), System.currentTimeMillis(),
                            "select_encoder");
                    // end
                    logInfo("CfgGeneric", "defaultCodecName is " + defaultCodecName + "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString());
                } catch (Exception e) {
                    // start 默认尝试高质量的编码器失败
                    MonitorReporter.getInstance().report(
                            encodeReportCode(2, getEncoderType(), false),
                            (int) (System.currentTimeMillis() - startTime), System.currentTimeMillis(),
                            "select_encoder");

                    // end
                    logError("CfgGeneric", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString() + "configure high Encoder is failed , exception is  " + ExceptionUtils.toLogString(e));

                    // 3.直接遍历寻找剩余的encoder
                    CODEC_FOR:
                    for (String codecName : CodecListUtils.getSupportedCodecNames(videoFormat.getString(MediaFormat.KEY_MIME), true)) {
                        // Skips the codec that has just failed.
                        if (codecName.equals(defaultCodecName)) {
                            continue CODEC_FOR;
                        }
                        if (codec != null) {
                            codec.release();
                            codec = null;
                        }
                        try {
                            // Each candidate replaces the previous codec, and the first one that
                            // configures ends the loop. Failures are only logged, so the loop
                            // continues to the next name.
                            codec = MediaCodec.createByCodecName(codecName);
                            fillCapabilities(videoFormat.getString(MediaFormat.KEY_MIME));
                            configureCodec(videoFormat);
                            configureSuccessfully = true;
                            break CODEC_FOR;
                        } catch (MediaCodec.CodecException ce) {
                            // 创建或配置codec时出现的CodecException
                            reportCodecException("CfgDef", ce, false, "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString());
                        } catch (Exception e2) {
                            // 其他异常
                            logError("CfgDef", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString());
                        }
                    }
                    // start 上报遍历配置的结果
                    MonitorReporter.getInstance().report(
                            encodeReportCode(3, getEncoderType(), configureSuccessfully),
                            (int) (System.currentTimeMillis() - startTime), System.currentTimeMillis(),
                            "select_encoder");
                    // end
                    if (!configureSuccessfully) {
                        // The exception logged is the one from the default attempt, not from the
                        // loop.
                        logError("Configure", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString() + "all encoder codecs configure failed , configure error :" + ExceptionUtils.toLogString(e));
                    }
                }
                logInfo("Configure", "defaultCodecName is " + defaultCodecName + "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString());
            }
        } else {
            // MediaCodecList could not find H264 Encoders
            logError("FindEnc", "video/avc no supported Codecs Name");
        }
        // Every path that leaves configureSuccessfully false ends here: no candidate names, or all
        // attempts failed.
        if (!configureSuccessfully) throw new TemplateProcessException(-20023, "all encoder codecs configure failed ");

        // start inputSurface render method(mediaCodec.start)
        try {
            // The input surface has to be created after configure and before start. It is made
            // current on the thread running setMuxer, then the codec starts.
            inputSurface = new InputSurface(codec.createInputSurface());
            inputSurface.makeCurrent();
            codec.start();
        } catch (MediaCodec.CodecException ce) {
            // needThrow is true, so a CodecException at start becomes -20039, unless codec is
            // null.
            reportCodecException("Start", ce, true, "mediaCodec info is " + mediaCodecVideoInfo.toString());
        } catch (Exception e) {
            logError("Start", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "Video Encode start failed,  getVideoEncoder is " + codec.getName() + ", Error is " + ExceptionUtils.toLogString(e));
            throw new TemplateProcessException(-20013, "video encode start failed");
        }
    }

    /**
     * mediaCodec configure
     *
     * @param videoFormat format used to configure the encoder
     */
    public void configureCodec(MediaFormat videoFormat) {
        // Hook called by every selection path; the asynchronous subclass overrides it to attach
        // its callback before configuring.
        codec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Releases any current codec, then creates, inspects and configures the named one. Any
     * exception returns false and leaves codec as it is at the point of failure.
     */
    public final boolean configureWithCodec(String encoderCodecName) {
        boolean configureSuccessfully = false;
        MediaCodecVideoInfo mediaCodecVideoInfo = encoderInfo;
        MediaFormat videoFormat = null;
        try {
            videoFormat = buildFormat();
            if (codec != null) {
                codec.release();
                codec = null;
            }
            codec = MediaCodec.createByCodecName(encoderCodecName);
            // The MIME type passed here matches the one buildFormat uses.
            fillCapabilities("video/avc");
            configureCodec(videoFormat);
            configureSuccessfully = true;
            logInfo("CfgGeneric", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString());
        } catch (Exception e) {
            logError("CfgGeneric", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "outputFormat info is " + videoFormat.toString() + "configure high Encoder is failed , exception is  " + ExceptionUtils.toLogString(e));
        }
        return configureSuccessfully;
    }

    /**
     * Copies the codec's video capability ranges into encoderInfo for logging.
     * getCapabilitiesForType throws for an unsupported MIME type, and callers treat that as a
     * failed attempt.
     */
    public final void fillCapabilities(String mimeType) {
        MediaCodecInfo.VideoCapabilities videoCapabilities = codec.getCodecInfo()
                .getCapabilitiesForType(mimeType).getVideoCapabilities();
        encoderInfo.codecName = codec.getName();
        encoderInfo.supportedWidths = videoCapabilities.getSupportedWidths();
        encoderInfo.supportedHeights = videoCapabilities.getSupportedHeights();
        encoderInfo.bitrateRange = videoCapabilities.getBitrateRange();
        encoderInfo.supportedFrameRates = videoCapabilities.getSupportedFrameRates();
    }

    public final String getEncoderName() {
        // Returns "default" when no codec exists or its name cannot be read.
        String encoderName = "default";
        try {
            if (codec != null) encoderName = codec.getName();
        } catch (Exception e) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ExceptionUtils.toLogString(e));
        }
        return encoderName;
    }

    public final MediaFormat buildFormat() {
        // Odd sizes are rounded up by one, for example 721x1281 becomes 722x1282.
        if (videoConfig.outputVideoWidth % 2 != 0) {
            videoConfig.outputVideoWidth++;
        }
        if (videoConfig.outputVideoHeight % 2 != 0) {
            videoConfig.outputVideoHeight++;
        }
        MediaFormat videoFormat;
        String mediaType = MediaFormat.MIMETYPE_VIDEO_AVC;
        if (TextUtils.isEmpty(mediaType)) {
            videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoConfig.outputVideoWidth, videoConfig.outputVideoHeight);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoConfig.bitRate);
        } else {
            videoFormat = MediaFormat.createVideoFormat(mediaType, videoConfig.outputVideoWidth, videoConfig.outputVideoHeight);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoConfig.bitRate);
        }
        //Surface Input的常量,不要用其他值
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Fixed at 30 fps, with KEY_I_FRAME_INTERVAL in seconds, so a key frame about every
        // second.
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return videoFormat;
    }

    public final boolean isFinished() {
        // True once output reaches finishFramePts or end of stream has been seen. For example,
        // finishFramePts 2000000 and lastEncPts 2000000 give true; lastEncPts starts at -1, so the
        // result is false before any output.
        return lastEncPts >= finishFramePts || encodeFinished;
    }

    @Override
    public void release() {
        // The surface is released before the codec.
        if (inputSurface != null) {
            inputSurface.release();
        }
        if (codec != null) codec.release();
    }

    // 0 硬编（OMX且非google），1 其他编码器，2 无编码器或编码器名字为空
    public final int getEncoderType() {
        // A failure to read the name is treated like an empty name and gives 2.
        String encoderName;
        try {
            if (codec == null) {
                return 2;
            }
            encoderName = codec.getName();
        } catch (Exception e) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ExceptionUtils.toLogString(e));
            encoderName = "";
        }
        if (android.text.TextUtils.isEmpty(encoderName)) {
            return 2;
        }
        return encoderName.contains("OMX") && !encoderName.contains("google") ? 0 : 1;
    }

    /**
     * Always ends in a -20039 exception, except when codec is null.
     */
    public final void handleCodecException(MediaCodec.CodecException ce, String codecInfoData) {
        reportCodecException("Running", ce, true, codecInfoData);
    }

    public final void reportCodecException(String action, MediaCodec.CodecException ce, boolean needThrow, String codecInfoData) {

        UnifyCodeLog.e(TAG + action + "CodecExc-20039",
                codecInfoData + " MediaCodec CodecException ,error is " + ExceptionUtils.toLogString(ce) + " isRecoverable is " + ce.isRecoverable()
                        + " isTransient is " + ce.isTransient() + " , DiagnosticInfo is " + ce.getDiagnosticInfo());
        // 开始根据异常信息，处理异常
        if (codec == null) {
            return;
        }
        try {
            // 可恢复异常处理
            if (ce.isRecoverable()) {
                // Recoverable errors stop the codec, transient ones release it, and errors that
                // are neither reset and then release it. A failure during this handling is logged
                // and swallowed.
                codec.stop();
            }

            // 瞬时异常处理
            if (ce.isTransient()) {
                codec.release();
            }
            // 不可恢复异常处理
            if (!(ce.isTransient() || ce.isRecoverable())) {
                codec.reset();
                codec.release();
            }
        } catch (Exception exception) {
            // catch 异常处理
            UnifyCodeLog.e(TAG + action + "CodecExcHdl",
                    codecInfoData + "handle codec exception is failed , error is " + ExceptionUtils.toLogString(exception));
        }
        // 抛出codec异常
        if (needThrow) {
            // Wraps the original CodecException so callers see its details.
            throw new TemplateProcessException(-20039, ce);
        }
    }
}
