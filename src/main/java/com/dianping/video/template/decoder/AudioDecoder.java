/*
 * Decodes the audio track of a local file or content URI into raw buffers with MediaCodec and
 * passes each buffer, format change and end of stream to a DecodeCallback. prepare must run first:
 * it opens a MediaExtractor, selects the audio track, and creates, configures and starts the
 * codec, turning each failure into a TemplateProcessException with its own code. decode is then
 * called repeatedly, feeding samples through feedInput and pulling results through drainOutput
 * without blocking, until it returns false after the output end. seek rewinds and flushes between
 * calls, and release frees the extractor, file stream and codec, logging failures instead of
 * throwing.
 */
package com.dianping.video.template.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.webkit.URLUtil;

import com.dianping.video.model.MediaCodecAudioInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.process.DecodeCallback;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.FileUtils2;
import com.dianping.video.util.MediaChecker;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.compat.CodecBufferAccessor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;

/**
 * 模版音频解码器，模板解析过程中抽取的音频解封兼容解码
 * 使用 MediaCodec 解码到音频数据后，调用 DecodeCallback 进行数据上报
 *
 */
@TargetApi(21)
public final class AudioDecoder extends BaseDecoder {
    /**
     * drainOutput treats this dequeue result as an output format change: it reads the codec's new
     * format and reports it.
     */
    private static final int INFO_MEDIA_FORMAT = -2;
    /**
     * drainOutput logs only every twentieth empty dequeue, so one line is written as drainCount
     * reaches 20, 40, 60 and so on.
     */
    private static final int DRAIN_COUNT_MOD = 20;
    /**
     * Zero timeouts make both dequeue calls return at once instead of blocking the caller.
     */
    private static final int DEQUEUE_INPUT_TIMEOUT_US = 0;
    private static final int DEQUEUE_OUTPUT_TIMEOUT_US = 0;
    /**
     * Upper bound on drainOutput calls in one decode pass while it keeps answering TRY_AGAIN.
     */
    private static final int DEQUEUE_COUNT_LIMIT = 10;

    // feedInput / drainOutput 的返回值
    private static final int SUCCESS = 0;
    /**
     * Shares the value 0 with SUCCESS; the feeding loop in decode only checks for the other codes.
     */
    private static final int ADVANCE = 0;
    private static final int OTHER_TRACK = 1;
    private static final int END_OF_STREAM = 2;
    private static final int NO_AVAILABLE = 3;
    private static final int TRY_AGAIN = 4;

    private static final int MEDIA_FILE_NOT_FOUND = -20001;
    private static final int MEDIA_FILE_DAMAGED = -20019;
    private static final int MEDIA_FILE_DENIED_FOR_EXTRACTOR = -20045;
    private static final int MEDIA_FILE_ADECODE_ERROR = -20016;

    private static final int CODEC_ERROR = -20016;
    private static final int START_ERROR = -20015;
    private static final int CREATE_ERROR = -20024;
    private static final int CODEC_CONFIG_ERROR = -20024;
    private static final int CODEC_EXCEPTION_ERROR = -20035;

    /**
     * Reused for every dequeueOutputBuffer call, so its fields describe only the most recent
     * output buffer.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final MediaCodecAudioInfo codecInfo = new MediaCodecAudioInfo();

    public MediaCodec codec;
    public MediaFormat inputFormat;
    public MediaFormat outputFormat;

    public MediaExtractor extractor;
    /**
     * Kept open from prepare until release because the extractor reads through this stream's file
     * descriptor.
     */
    public FileInputStream inputStream;

    /**
     * Wraps the codec's input and output buffers and is rebuilt when the codec reports that its
     * output buffers changed.
     */
    public CodecBufferAccessor buffers;

    public int trackIndex;

    /**
     * Set by release; both loops in decode stop as soon as they see it.
     */
    public boolean released;
    public boolean inputEnded;
    public boolean outputEnded = false;

    /**
     * Counts empty output dequeues over the decoder's whole life, not per decode call, and seek
     * does not reset it.
     */
    public int drainCount;

    public AudioDecoder(String videoPath, String tag) {
        this.path = videoPath;
        this.tag = tag;
    }

    public final void prepare() {
        // Checking existence first gives a missing file MEDIA_FILE_NOT_FOUND rather than a generic
        // extractor error.
        if (!FileUtils2.isFileExists(ShaderUtils.context, path, ShaderUtils.fileCheckParam)) {
            throw new TemplateProcessException(MEDIA_FILE_NOT_FOUND, "audio file is not exist, path = " + path);
        }

        if (extractor == null) {
            extractor = new MediaExtractor();
        }
        try {
            // Content URIs are opened through the context; any other path is opened as a file and
            // passed to the extractor as a descriptor.
            if (URLUtil.isContentUrl(path)) {
                extractor.setDataSource(ShaderUtils.context, Uri.parse(path), null);
            } else {
                File file = new File(path);
                inputStream = new FileInputStream(file);
                FileDescriptor fd = inputStream.getFD();
                extractor.setDataSource(fd);
            }
            trackIndex = MediaChecker.getTrackIndex(extractor, "audio/");
        } catch (FileNotFoundException e) {
            throw new TemplateProcessException(MEDIA_FILE_NOT_FOUND, "audio file is not exist, path = " + path);
        } catch (Exception e) {
            String error = ExceptionUtils.toLogString(e);
            UnifyCodeLog.e("ADInitCodecError", "audio path is " + path + " , decoder extractor error :" + error);
            // The code is chosen from the logged text: text containing "Permission denied" maps to
            // MEDIA_FILE_DENIED_FOR_EXTRACTOR, and everything else maps to MEDIA_FILE_DAMAGED.
            if (error.contains("Permission denied")) {
                throw new TemplateProcessException(MEDIA_FILE_DENIED_FOR_EXTRACTOR, e);
            }
            throw new TemplateProcessException(MEDIA_FILE_DAMAGED, e);
        }
        extractor.selectTrack(trackIndex);

        inputFormat = extractor.getTrackFormat(trackIndex);

        try {
            // fillCodecInfo reads capabilities from the created codec, so it must follow
            // createDecoderByType. configure gets no surface, so decoded audio comes back in
            // output ByteBuffers.
            codec = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            fillCodecInfo(inputFormat.getString(MediaFormat.KEY_MIME));
            codec.configure(inputFormat, null, null, 0);
        } catch (Exception e) {
            logAudioError("Create" + CREATE_ERROR, "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "decoder configure error :" + ExceptionUtils.toLogString(e));
            throw new TemplateProcessException(CODEC_CONFIG_ERROR, e);
        }
        try {
            codec.start();
            // The buffer accessor is built only after start succeeds, and outputEnded is reset for
            // the fresh codec.
            buffers = new CodecBufferAccessor(codec);
            outputEnded = false;
        } catch (Exception e) {
            logAudioError("Start" + START_ERROR, "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "decoder start error : " + ExceptionUtils.toLogString(e));
            throw new TemplateProcessException(START_ERROR, e);
        }
        logAudioInfo("StartSuc", "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString());
    }

    @Override
    public final void release() {
        // Set first, so any later pass of the decode loops breaks out even while the resources
        // below are being freed.
        released = true;
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (Exception e) {
                logAudioError("Fis", "fileInputStream is closed ,error is " + ExceptionUtils.toLogString(e));
            }
        }
        if (codec != null) {
            // stop and release are tried separately, so a failing stop still lets release run.
            // Codec errors go through handleCodecException; other errors are only logged.
            try {
                codec.stop();
            } catch (MediaCodec.CodecException e) {
                handleCodecException("Stop", e, "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "actual output Format info is " + (outputFormat != null ? outputFormat.toString() : "null "));
            } catch (Exception e) {
                logAudioError("Stop", "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "actual output Format info is " + (outputFormat != null ? outputFormat.toString() : "null ") + "audio decoder stop failed , error is " + ExceptionUtils.toLogString(e));
            }

            try {
                codec.release();
            } catch (MediaCodec.CodecException e) {
                handleCodecException("Release", e, "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "actual output Format info is " + (outputFormat != null ? outputFormat.toString() : "null "));
            } catch (Exception e) {
                logAudioError("Release", "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "actual output Format info is " + (outputFormat != null ? outputFormat.toString() : "null ") + "audio decoder release failed , error is " + ExceptionUtils.toLogString(e));
            }
            // Cleared even when stop or release threw, so a second release call skips the codec.
            codec = null;
        }
    }

    @Override
    public final void seek(long seekTimeUs) {
        // Rewinds to the sync sample at or before the target, so decoding may restart earlier than
        // seekTimeUs, and flush drops buffers queued before the jump. prepare must have run,
        // because the extractor and codec are used directly.
        extractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        codec.flush();
        // Clearing both end flags lets a decoder that already reached end of stream produce output
        // again.
        outputEnded = false;
        inputEnded = false;
    }

    /**
     * 转音频解码分开输入输出分别调用
     *
     * @return true 继续解码，false 解码已结束
     */
    @Override
    public final boolean decode() {
        // Once output has ended, each further call notifies onDecodeFinished and returns false.
        // drainOutput also notifies when it first meets the end, so a callback can receive the
        // event twice.
        if (outputEnded) {
            DecodeCallback decodeCallback = callback;
            if (decodeCallback != null) {
                decodeCallback.onDecodeFinished(tag);
            }
            return false;
        }

        int lastInputResult = -1;
        try {
            while (true) {
                int temp = feedInput();
                // NO_AVAILABLE ends feeding only after an earlier attempt. For example, ADVANCE,
                // ADVANCE, NO_AVAILABLE stops at the third result. A leading NO_AVAILABLE sets
                // lastInputResult to 3, and a second NO_AVAILABLE then ends the loop.
                if (temp == END_OF_STREAM || temp == OTHER_TRACK || (lastInputResult != -1 && temp == NO_AVAILABLE) || released) {
                    break;
                }
                lastInputResult = temp;
            }

            int drainResult;
            int tryAgainCount = 0;
            // Draining stops at the first result other than TRY_AGAIN, on release, or after
            // DEQUEUE_COUNT_LIMIT calls, so one decode call reports at most one decoded buffer.
            do {
                drainResult = drainOutput();
                tryAgainCount++;
            }
            while (drainResult == TRY_AGAIN && !released && tryAgainCount < DEQUEUE_COUNT_LIMIT);
            // Returns true even if this pass reached end of stream; only the next call returns
            // false.
            return true;
        } catch (Exception e) {
            logAudioError("Running" + CODEC_ERROR, "mediaCodec info is " + codecInfo.toString() + "output Format info is " + inputFormat.toString() + "actual output Format info is " + (outputFormat != null ? outputFormat.toString() : "null ") + "audio decode is failed ,error is " + ExceptionUtils.toLogString(e));
            // The thrown exception carries only a fixed message, and the codec and format details
            // go to the log line above.
            throw new TemplateProcessException(MEDIA_FILE_ADECODE_ERROR, " audio decode runtime failed");
        }
    }

    public final int feedInput() {
        // After the end-of-stream buffer has been queued, no more input is sent until seek clears
        // the flag.
        if (inputEnded) {
            return END_OF_STREAM;
        }

        int sampleTrackIndex = extractor.getSampleTrackIndex();
        // A sample from another track is left unread, and decode stops feeding when it gets
        // OTHER_TRACK.
        if (sampleTrackIndex >= 0 && sampleTrackIndex != trackIndex) {
            return OTHER_TRACK;
        }

        int index = codec.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_US);
        if (index < 0) {
            return NO_AVAILABLE;
        }

        // A negative track index means the extractor has no samples left. An empty buffer flagged
        // end of stream is then queued so the codec flushes its remaining output.
        if (sampleTrackIndex < 0) {
            inputEnded = true;
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return END_OF_STREAM;
        }

        int size = extractor.readSampleData(buffers.getInputBuffer(index), 0);
        // A negative read size is handled the same way as an exhausted extractor.
        if (size < 0) {
            inputEnded = true;
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return END_OF_STREAM;
        }

        // The extractor's sync flag is mapped to the codec's sync-frame flag, and the sample time
        // becomes the presentation time.
        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_SYNC_FRAME : 0;
        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), flags);
        // Moves to the next sample only after the current one has been queued.
        extractor.advance();

        return ADVANCE;
    }

    public final int drainOutput() {
        if (outputEnded) {
            return END_OF_STREAM;
        }

        int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_OUTPUT_TIMEOUT_US);
        switch (outputBufferId) {
            // Format and buffer-set changes return TRY_AGAIN, so the drain loop in decode dequeues
            // again at once.
            case INFO_MEDIA_FORMAT:
                outputFormat = codec.getOutputFormat();
                DecodeCallback decodeCallback = callback;
                if (decodeCallback != null) {
                    decodeCallback.onOutputFormatChanged(tag, outputFormat);
                }
                logAudioInfo("Drain", "actualOutputFormat is " + (outputFormat != null ? outputFormat.toString() : "null"));
                return TRY_AGAIN;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                if (++drainCount % DRAIN_COUNT_MOD == 0) {
                    logAudioInfo("Drain", "drainDecoder TRY_AGAIN drainDecoderCount is " + drainCount);
                }
                return TRY_AGAIN;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Rebuilt so that later getOutputBuffer calls use the codec's new buffer set.
                buffers = new CodecBufferAccessor(codec);
                return TRY_AGAIN;
        }

        // The end flag is checked first, so a buffer marked end of stream is released without
        // being passed to onBufferDecoded.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            outputEnded = true;
            DecodeCallback decodeCallback = callback;
            if (decodeCallback != null) {
                decodeCallback.onDecodeFinished(tag);
            }
        } else if (bufferInfo.size > 0) {
            // The callback has to finish with the buffer before returning, because the buffer is
            // cleared and handed back to the codec right after.
            ByteBuffer outputBuffer = buffers.getOutputBuffer(outputBufferId);
            DecodeCallback decodeCallback = callback;
            if (decodeCallback != null) {
                decodeCallback.onBufferDecoded(tag, outputBuffer, bufferInfo.presentationTimeUs);
            }
            outputBuffer.clear();
        } else if (bufferInfo.size == 0) {
            codec.releaseOutputBuffer(outputBufferId, false);
            return TRY_AGAIN;
        }
        codec.releaseOutputBuffer(outputBufferId, false);
        return SUCCESS;

    }

    /**
     * Copies the decoder's name and audio capability ranges into codecInfo, which the log messages
     * include.
     */
    public final void fillCodecInfo(String mime) {
        MediaCodecInfo.CodecCapabilities codecCapabilities = codec.getCodecInfo().getCapabilitiesForType(mime);
        MediaCodecInfo.AudioCapabilities audioCapabilities = codecCapabilities.getAudioCapabilities();
        codecInfo.codecName = codec.getName();
        codecInfo.bitrateRange = audioCapabilities.getBitrateRange();
        codecInfo.supportedSampleRates = audioCapabilities.getSupportedSampleRates();
        codecInfo.supportedSampleRateRanges = audioCapabilities.getSupportedSampleRateRanges();
        codecInfo.maxInputChannelCount = audioCapabilities.getMaxInputChannelCount();
    }

    /**
     * The response depends on the exception's kind: recoverable means stop, transient means
     * release, and neither means reset then release. If both flags are set, stop then release
     * runs. Failures while handling are logged and swallowed, and the field is left for release to
     * clear.
     */
    public final void handleCodecException(String method, MediaCodec.CodecException e, String errorLogPrefix) {
        UnifyCodeLog.e("AudioDec" + method + "CodecExc" + CODEC_EXCEPTION_ERROR, errorLogPrefix + " " + ExceptionUtils.toLogString(e));
        if (codec == null) {
            return;
        }
        try {
            if (e.isRecoverable()) {
                codec.stop();
            }
            if (e.isTransient()) {
                codec.release();
            }
            if (!e.isTransient() && !e.isRecoverable()) {
                codec.reset();
                codec.release();
            }
        } catch (Exception e2) {
            UnifyCodeLog.e("AudioDec" + method + "CodecExcHdl", errorLogPrefix + "handle codec exception is failed , error is " + ExceptionUtils.toLogString(e2));
        }


    }

    public final void setCallback(DecodeCallback decodeCallback) {
        this.callback = decodeCallback;
    }

    /**
     * Tags get the AudioDec prefix, so prepare's success line is logged as AudioDecStartSuc.
     */
    public static void logAudioError(String method, String errorLogStr) {
        UnifyCodeLog.e("AudioDec" + method, errorLogStr);
    }

    public static void logAudioInfo(String method, String infoLogStr) {
        UnifyCodeLog.i("AudioDec" + method, infoLogStr);
    }
}
