/*
 * Encodes 16-bit PCM audio frames to AAC with MediaCodec in synchronous mode, with every step
 * driven from the caller's thread. queueFrame first drains all ready output into the QueuedMuxer,
 * then waits briefly for an input buffer and copies the frame into it. signalEndAndWait submits an
 * empty end-of-stream input, then polls drainOutput until end-of-stream output appears. If the
 * output pts goes backwards or too many polls pass, it writes a synthetic end-of-stream sample
 * instead. drainOutput is the only place output is written, and it reports what happened through
 * the DRAIN_STATE codes. Failures are thrown directly to the caller.
 */
package com.dianping.video.template.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.dianping.video.log.CodeLogManager;
import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.MediaCodecAudioInfo;
import com.dianping.video.template.audio.AudioFrame;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.compat.CodecBufferAccessor;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * drainOutput uses getOutputFormat(int), which needs API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class AudioEncoder implements Encoder2 {
    private static final String TAG = "AudioEnc";
    /**
     * Return codes of drainOutput: OK means a sample reached the muxer; CHANGED means a format,
     * buffer-set or codec-config event was handled and nothing was written; ERROR means a buffer
     * was dropped because its pts went backwards.
     */
    private static final int DRAIN_STATE_OK = 0;
    private static final int DRAIN_STATE_CHANGED = 1;
    // 编码器暂无输出
    private static final int DRAIN_STATE_CONSUMED = 2;
    private static final int DRAIN_STATE_ERROR = 3;
    /**
     * Reused by every drainOutput call and by writeEndOfStream, so its contents hold only until
     * the next of those calls.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public final MediaFormat configFormat;
    public final MediaCodecAudioInfo codecInfo;
    public QueuedMuxer muxer;
    public MediaCodec codec;
    /**
     * Counts INFO_TRY_AGAIN_LATER results; every 200th one is logged.
     */
    public int drainCount;
    /**
     * Pts taken from the output buffer info on each drain and used to detect output going
     * backwards; queueFrame never sets it.
     */
    public long lastPts = 0;
    public MediaFormat outputFormat;
    /**
     * Gives access to buffers by index; it is created after codec.start and rebuilt when the
     * output buffer set changes.
     */
    public CodecBufferAccessor codecBufferAccessor;
    /**
     * Set when an end-of-stream output buffer is drained, or when signalEndAndWait gives up and
     * writes one itself.
     */
    public boolean outputEnded = false;

    public AudioEncoder(AudioConfigInfo audioConfigInfo) {
        this.codecInfo = new MediaCodecAudioInfo();
        this.configFormat = new MediaFormat();
        configFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        configFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        configFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioConfigInfo.sampleRate);
        configFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioConfigInfo.channelCount);
        configFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
        // Same setup as the asynchronous encoder: AAC-LC at 128 kbps with a 4096-byte max input
        // size.
        configFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
    }

    /**
     * Both log helpers prefix the tag with TAG; for example, "Drain" becomes "AudioEncDrain".
     */
    public static void logError(String tag, String message) {
        UnifyCodeLog.e(appendTag(tag), message);
    }

    public static void logInfo(String tag, String message) {
        UnifyCodeLog.i(appendTag(tag), message);
    }

    /**
     * No callback is set, so the codec runs in synchronous mode and is driven by queueFrame and
     * signalEndAndWait. Creation or configuration failures become -20025; start or accessor
     * failures become -20017.
     */
    @Override
    public void start(QueuedMuxer muxer) {
        this.muxer = muxer;
        try {
            this.codec = MediaCodec.createEncoderByType(configFormat.getString(MediaFormat.KEY_MIME));
            configureCodecInfo(configFormat.getString(MediaFormat.KEY_MIME));
            codec.configure(configFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            logError("Configure", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString() + "configure error : " + ExceptionUtils.getExceptionInfo(e));
            throw new TemplateProcessException(-20025, e);
        }
        try {
            codec.start();
            codecBufferAccessor = new CodecBufferAccessor(codec);
        } catch (Exception e) {
            logError("Start", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString() + "audio encode start error : " + ExceptionUtils.getExceptionInfo(e));
            throw new TemplateProcessException(-20017, e);
        }
        logInfo("Info", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString());
    }

    private static String appendTag(String tag) {
        return TAG + tag;
    }

    @Override
    public long getLastPts() {
        return lastPts;
    }

    /**
     * True only after end of stream has been drained or forced by signalEndAndWait.
     */
    @Override
    public boolean isFinished() {
        return outputEnded;
    }

    /**
     * Returns "audio_default" before start, after release (which sets codec to null), or if
     * getName throws.
     */
    @Override
    public String getEncoderName() {
        String name = "audio_default";
        try {
            if (codec != null) {
                name = codec.getName();
            }
        } catch (Exception e) {
            UnifyCodeLog.e("report_encoder_name", " get Encoder name is failed , error is " + ExceptionUtils.getExceptionInfo(e));
        }
        return name;
    }

    /**
     * Any exception in this method, including a -20031 thrown by drainOutput, is logged and
     * rethrown as -20018.
     */
    @Override
    public void queueFrame(AudioFrame frame) {
        try {
            // 先排空输出，直到编码器暂无输出
            while (true) {
                int result = drainOutput();
                if (result == DRAIN_STATE_CONSUMED) {
                    break;
                }
            }
            // If no input buffer frees within 10 ms, the index is negative and this frame is not
            // queued.
            int bufferIndex = codec.dequeueInputBuffer(10 * 1000);
            if (bufferIndex >= 0) {
                ByteBuffer buffer = codecBufferAccessor.getInputBuffer(bufferIndex);
                // size counts 16-bit samples from the frame's capacity and is doubled to get
                // bytes; clear resets the frame's position after put.
                ShortBuffer sb = buffer.asShortBuffer();
                sb.put(frame.samples);
                int size = frame.samples.capacity();
                frame.samples.clear();
                long pts = frame.pts;
                codec.queueInputBuffer(bufferIndex, 0, size * 2, pts, 0);
            }
        } catch (Exception e) {
            logError("Running", "mediaCodec info is " + codecInfo.toString() +
                    "outputFormat info is " + configFormat.toString() +
                    "actual outputFormat info is " + (outputFormat != null ? outputFormat.toString() : " null ") +
                    " audio encode is failed , error is " + ExceptionUtils.getExceptionInfo(e));
            throw new TemplateProcessException(-20018, "audio encode runtime failed");
        }
    }

    /**
     * Works in two phases: first it submits an empty end-of-stream input, draining between
     * attempts so the codec can free an input buffer; then it drains until the end-of-stream
     * output appears.
     */
    @Override
    public void signalEndAndWait() {
        UnifyCodeLog.i("AudioEncFinish", "finishAudio start");
        int errorCount = 0;
        while (true) {
            //拿到编码器的input buffer
            int inputBufferIndex = codec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                UnifyCodeLog.i("AudioEncFinish", "finishAudio put end buffer,audioFinish=" + outputEnded);
                //向编码器传入结束标记符
                codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                break;
            }
            drainOutput();
        }
        // errorCount counts every pass, not only failures, and drainOutput never waits.
        // errorCount++ compares the old value, which first exceeds 200 at 201, so the forced end
        // comes on the 202nd poll without end of stream.
        while (!outputEnded) {
            int outputBufferIndex = drainOutput();
            //时间戳回退时，直接补写结束数据
            if (outputBufferIndex == DRAIN_STATE_ERROR) {
                UnifyCodeLog.e("AudioEncFinish", "finishAudio error and create finish data");
                writeEndOfStream();
                outputEnded = true;
            }
            //做超时异常处理
            if (errorCount++ > 200) {
                UnifyCodeLog.e("AudioEncFinish", "finishAudio run more times and create finish data");
                writeEndOfStream();
                outputEnded = true;
            }
        }
    }

    /**
     * Writes a zero-size sample at pts 0 flagged as end of stream, using the shared bufferInfo;
     * the 1000-byte buffer only carries this zero-size sample.
     */
    public void writeEndOfStream() {
        QueuedMuxer.SampleType sampleType = QueuedMuxer.SampleType.AUDIO;
        bufferInfo.presentationTimeUs = 0;
        bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        bufferInfo.size = 0;
        bufferInfo.offset = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        muxer.writeSampleData(sampleType, byteBuffer, bufferInfo);
        byteBuffer.clear();
    }

    /**
     * Polls the codec once without waiting and handles one result: no output, a format change, a
     * buffer-set change, or one output buffer, which is written to the muxer unless it is codec
     * config.
     */
    public int drainOutput() {
        MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
        MediaCodec encoder = this.codec;
        QueuedMuxer.SampleType sampleType = QueuedMuxer.SampleType.AUDIO;
        int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 0);
        // A real buffer whose positive pts is below lastPts is released unwritten and reported as
        // ERROR; for example, lastPts 46439 followed by pts 23219. Pts 0 is exempt from this
        // check.
        if (this.bufferInfo.presentationTimeUs < lastPts && encoderStatus >= 0 && this.bufferInfo.presentationTimeUs > 0) {
            CodeLogManager.getInstance().logErrorTagged(AudioEncoder.class, "drainAudioEncoder", "error: : prePts = " + lastPts + " : current pts = " + this.bufferInfo.presentationTimeUs);
            codec.releaseOutputBuffer(encoderStatus, false);
            return DRAIN_STATE_ERROR;
        }

        // Assigned for every status, before the switch.
        lastPts = this.bufferInfo.presentationTimeUs;

        switch (encoderStatus) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                drainCount++;
                if (drainCount % 200 == 0) {
                    logInfo("Drain", "INFO_TRY_AGAIN_LATER drainEncoderCount is " + drainCount);
                }
                return DRAIN_STATE_CONSUMED;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                //mediaCodec输出格式变化事件
                if (outputFormat != null) {
                    UnifyCodeLog.e("AudioEncoderFmtChange-20031", "Audio output format changed twice.");
                    throw new TemplateProcessException(-20031, "Audio output format changed twice.");
                }
                this.outputFormat = codec.getOutputFormat();
                logInfo("Drain", "INFO_OUTPUT_FORMAT_CHANGED mActualAudioOutputFormat is " + outputFormat.toString());
                //将音频格式传入到muxer中
                muxer.setOutputFormat(sampleType, outputFormat);
                return DRAIN_STATE_CHANGED;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                //输出缓冲区变化时，需要更新outputCodecBuffers
                codecBufferAccessor = new CodecBufferAccessor(codec);
                return DRAIN_STATE_CHANGED;
            default:
                // If INFO_OUTPUT_FORMAT_CHANGED never arrived, the format is taken from the first
                // output buffer, so the muxer has it before the first sample.
                if (outputFormat == null) {
                    //获取mediaCodec输出格式
                    this.outputFormat = this.codec.getOutputFormat(encoderStatus);
                    logInfo("Drain", "mActualAudioOutputFormat is " + outputFormat.toString());
                    //将音频格式传入到muxer中
                    muxer.setOutputFormat(sampleType, outputFormat);
                }
                if (outputFormat == null) {
                    UnifyCodeLog.e("AudioEncoderFormatChange-20031", "Could not determine actual output format.");
                    throw new TemplateProcessException(-20031, "Could not determine actual output format.");
                }

                // The end-of-stream buffer is reduced to an empty sample at pts 0 that keeps its
                // flags, and it still goes on to be written below.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    bufferInfo.set(0, 0, 0, bufferInfo.flags);
                    outputEnded = true;
                }

                // Codec-config buffers are released without being written and reported as CHANGED,
                // so the drain loop in queueFrame keeps going.
                final boolean inMediaCodecConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (inMediaCodecConfig) {
                    codec.releaseOutputBuffer(encoderStatus, false);
                    CodeLogManager.getInstance().logErrorTagged(AudioEncoder.class, "drainAudioEncoder", "return DRAIN_STATE_CHANGED : audio pts = " + lastPts);
                    return DRAIN_STATE_CHANGED;
                }
                ByteBuffer data = codecBufferAccessor.getOutputBuffer(encoderStatus);
                muxer.writeSampleData(sampleType, data, bufferInfo);
                codec.releaseOutputBuffer(encoderStatus, false);
                return DRAIN_STATE_OK;
        }
    }

    /**
     * Records the codec's name and AAC capability limits for the log messages; start calls it
     * right after creating the codec because it reads codec.
     */
    public void configureCodecInfo(String mimeType) {
        MediaCodecInfo codecInfo = codec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mimeType);
        MediaCodecInfo.AudioCapabilities audioCapabilities = codecCapabilities.getAudioCapabilities();
        String name = codec.getName();
        this.codecInfo.codecName = name;
        this.codecInfo.bitrateRange = audioCapabilities.getBitrateRange();
        this.codecInfo.supportedSampleRates = audioCapabilities.getSupportedSampleRates();
        this.codecInfo.supportedSampleRateRanges = audioCapabilities.getSupportedSampleRateRanges();
        this.codecInfo.maxInputChannelCount = audioCapabilities.getMaxInputChannelCount();
    }

    /**
     * Sets codec to null after releasing it, so a second call does nothing.
     */
    @Override
    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
