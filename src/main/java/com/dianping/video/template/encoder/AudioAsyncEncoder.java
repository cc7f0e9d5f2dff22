/*
 * Encodes 16-bit PCM audio frames to AAC with MediaCodec in asynchronous callback mode and hands
 * the encoded samples to a QueuedMuxer. The producer calls queueFrame, which blocks on a bounded
 * queue. The codec's callbacks run on a dedicated HandlerThread: each free input buffer takes one
 * frame from the queue, and each output buffer goes to the muxer. signalEndAndWait queues an
 * end-of-stream marker frame and blocks on lock until the output side reports end of stream or an
 * error is recorded. Errors raised on the callback thread are stored in error and thrown on the
 * caller's thread at its next check. The expected order is start, then queueFrame calls, then
 * signalEndAndWait, then release.
 */
package com.dianping.video.template.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.MediaCodecAudioInfo;
import com.dianping.video.template.audio.AudioFrame;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Needs API 23 because start uses MediaCodec.setCallback with a Handler argument, which exists
 * from that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class AudioAsyncEncoder implements Encoder2 {
    private static final String TAG = "AudioAsyncEnc";
    public final MediaFormat configFormat;
    public final MediaCodecAudioInfo codecInfo;
    public final HandlerThread callbackThread;
    /**
     * Capacity 5 limits the frames waiting for the codec; put blocks the producer while the queue
     * is full, so it can run at most five frames ahead of the input callbacks.
     */
    public final ArrayBlockingQueue<AudioFrame> inputQueue;
    /**
     * Monitor shared by signalEndAndWait and the callbacks. finished, and the errors set in the
     * catch blocks and in onError, are written under it and followed by notifyAll to wake the
     * waiting caller.
     */
    public final Object lock = new Object();

    /**
     * Set on the callback thread once the end-of-stream marker has been queued to the codec. After
     * that, input callbacks that find the queue empty return at once.
     */
    public boolean inputEnded = false;
    public MediaFormat outputFormat;
    public QueuedMuxer muxer;
    public MediaCodec codec;
    /**
     * Becomes true only after an output buffer carrying the end-of-stream flag has been handed to
     * the muxer.
     */
    public boolean finished = false;
    /**
     * Pts of the last frame queued into the codec's input, updated on the callback thread; it is
     * not the pts of encoded output.
     */
    public long lastPts = 0;
    /**
     * Failure recorded on the callback thread; queueFrame and signalEndAndWait throw it on the
     * caller's thread, so every later call rethrows it.
     */
    public TemplateProcessException error;

    public AudioAsyncEncoder(AudioConfigInfo audioConfigInfo) {
        this.codecInfo = new MediaCodecAudioInfo();
        this.inputQueue = new ArrayBlockingQueue<AudioFrame>(5);
        this.configFormat = new MediaFormat();
        // AAC-LC at 128 kbps, with sample rate and channel count taken from the config; a max
        // input size of 4096 bytes corresponds to 2048 16-bit samples per input buffer.
        configFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        configFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        configFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioConfigInfo.sampleRate);
        configFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioConfigInfo.channelCount);
        configFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
        configFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
        // Started here so its looper already exists when start passes it to setCallback; every
        // codec callback then runs on this thread.
        callbackThread = new HandlerThread("peacock-audio-async-Encoder");
        callbackThread.start();
    }

    /**
     * Prefixes the tag with TAG, so "Configure" is logged as "AudioAsyncEncConfigure".
     */
    public static void logError(String tag, String message) {
        UnifyCodeLog.e(appendTag(tag), message);
    }

    /**
     * The callback is registered before configure so the codec runs in asynchronous mode, and
     * input callbacks can begin as soon as codec.start returns. Creation or configuration failures
     * become -20025 and start failures become -20017; both are logged together with the
     * capabilities gathered by configureCodecInfo.
     */
    @Override
    public void start(QueuedMuxer muxer) {
        this.muxer = muxer;
        try {
            this.codec = MediaCodec.createEncoderByType(configFormat.getString(MediaFormat.KEY_MIME));
            configureCodecInfo(configFormat.getString(MediaFormat.KEY_MIME));
            codec.setCallback(new AsyncCallback(), new Handler(callbackThread.getLooper()));
            codec.configure(configFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            logError("Configure", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString() + "configure error : " + ExceptionUtils.getExceptionInfo(e));
            throw new TemplateProcessException(-20025, e);
        }
        try {
            codec.start();
        } catch (Exception e) {
            logError("Start", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString() + "audio encode start error : " + ExceptionUtils.getExceptionInfo(e));
            throw new TemplateProcessException(-20017, e);
        }
        UnifyCodeLog.i("AudioAsyncEncInfo", "mediaCodec info is " + codecInfo.toString() + "outputFormat info is " + configFormat.toString());
    }

    private static String appendTag(String tag) {
        return TAG + tag;
    }

    @Override
    public long getLastPts() {
        return lastPts;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Falls back to "audio_default" before start, or if getName throws.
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
     * Checks for a recorded error first, then blocks in put until the bounded queue has room;
     * onInputBufferAvailable consumes the frame later.
     */
    @Override
    public void queueFrame(AudioFrame frame) {
        if (error != null) {
            throw error;
        }
        try {
            inputQueue.put(frame);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Queues a marker frame whose flags equal BUFFER_FLAG_END_OF_STREAM behind any pending frames,
     * then blocks until the output callback reports end of stream or an error is recorded.
     */
    @Override
    public void signalEndAndWait() {
        if (error != null) {
            throw error;
        }
        try {
            AudioFrame frame = new AudioFrame();
            frame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            inputQueue.put(frame);
        } catch (InterruptedException e) {
        }

        // finished and error are checked under the same lock the callbacks use for notifyAll, so a
        // completion that happens before the wait is seen here and not missed.
        synchronized (lock) {
            try {
                if (!finished && error == null) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
        // When the wake-up came from an error rather than completion, that error is thrown to the
        // caller.
        if (error != null) {
            throw error;
        }
    }

    /**
     * Copies the codec's name and AAC capability limits into codecInfo, which the log messages in
     * this class print. It reads codec, so start calls it right after creating the codec.
     */
    public void configureCodecInfo(String mime) {
        MediaCodecInfo codecInfo = codec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mime);
        MediaCodecInfo.AudioCapabilities audioCapabilities = codecCapabilities.getAudioCapabilities();
        String name = codec.getName();
        this.codecInfo.codecName = name;
        this.codecInfo.bitrateRange = audioCapabilities.getBitrateRange();
        this.codecInfo.supportedSampleRates = audioCapabilities.getSupportedSampleRates();
        this.codecInfo.supportedSampleRateRanges = audioCapabilities.getSupportedSampleRateRanges();
        this.codecInfo.maxInputChannelCount = audioCapabilities.getMaxInputChannelCount();
    }

    /**
     * Releases the codec only if start created one.
     */
    @Override
    public void release() {
        if (codec != null) {
            codec.release();
        }
    }

    /**
     * All four callbacks run on callbackThread, so they are serialized with each other but run
     * concurrently with the caller's thread; that is why completion and errors are signalled
     * through lock.
     */
    public final class AsyncCallback extends MediaCodec.Callback {

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            // Once the end-of-stream marker has been queued, further input buffers are left unused
            // rather than waiting a second for frames that will not come.
            if (inputEnded && inputQueue.size() == 0) {
                return;
            }
            try {
                // Waits up to one second for the producer; if no frame arrives, nothing is queued
                // for this index in this callback.
                AudioFrame frame = inputQueue.poll(1, TimeUnit.SECONDS);
                if (frame != null) {
                    if (frame.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        // The marker carries no data: size 0, pts 0, and only the end-of-stream
                        // flag.
                        AudioAsyncEncoder.this.codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEnded = true;
                    } else {
                        ByteBuffer buffer = AudioAsyncEncoder.this.codec.getInputBuffer(index);
                        // Samples are 16-bit and are written through a short view of the input
                        // buffer. size counts shorts from the frame's capacity, so 2048 samples
                        // become 4096 bytes. clear resets the position that put advanced. A frame
                        // larger than the input buffer makes put throw, and the catch below
                        // records that as -20018.
                        ShortBuffer sb = buffer.asShortBuffer();
                        sb.put(frame.samples);
                        int size = frame.samples.capacity();
                        frame.samples.clear();
                        long pts = frame.pts;
                        AudioAsyncEncoder.this.codec.queueInputBuffer(index, 0, size * 2, pts, 0);
                        lastPts = pts;
                    }
                }
            } catch (Exception e) {
                logError("Running", "mediaCodec info is " + AudioAsyncEncoder.this.codecInfo.toString() +
                        " outputFormat info is " + AudioAsyncEncoder.this.configFormat.toString() +
                        " actual outputFormat info is " + (outputFormat != null ? outputFormat.toString() : " null ") +
                        " audio encode is failed , error is " + ExceptionUtils.getExceptionInfo(e) + " pre exception = " + (error == null ? "null" : error.getMessage()));

                // Replaces any earlier error and wakes signalEndAndWait so it can rethrow the new
                // one.
                synchronized (lock) {
                    error = new TemplateProcessException(-20018,
                            "audio encode onInputBufferAvailable runtime failed : " + ExceptionUtils.getExceptionInfo(e));
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            try {
                // If onOutputFormatChanged has not already supplied the format, it is read from
                // the first output buffer and passed to the muxer before any sample is written.
                if (outputFormat == null) {
                    outputFormat = AudioAsyncEncoder.this.codec.getOutputFormat(index);
                    muxer.setOutputFormat(QueuedMuxer.SampleType.AUDIO, outputFormat);
                }
                // A null format stops at this buffer; the stored -20031 is thrown at the caller's
                // next error check.
                if (outputFormat == null) {
                    error = new TemplateProcessException(-20031, "Could not determine actual output format.");
                    return;
                }
                // The end-of-stream buffer is rewritten as an empty sample at pts 0 that keeps its
                // flags and is passed to the muxer. Only after that is the encoder marked finished
                // and signalEndAndWait woken.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    info.set(0, 0, 0L, info.flags);
                    muxer.writeSampleData(QueuedMuxer.SampleType.AUDIO, AudioAsyncEncoder.this.codec.getOutputBuffer(index), info);
                    AudioAsyncEncoder.this.codec.releaseOutputBuffer(index, false);
                    synchronized (lock) {
                        finished = true;
                        lock.notifyAll();
                    }
                    return;
                }
                // Codec-config buffers are released without being written as samples.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    AudioAsyncEncoder.this.codec.releaseOutputBuffer(index, false);
                    return;
                }
                muxer.writeSampleData(QueuedMuxer.SampleType.AUDIO, AudioAsyncEncoder.this.codec.getOutputBuffer(index), info);
                AudioAsyncEncoder.this.codec.releaseOutputBuffer(index, false);
            } catch (Exception e) {
                logError("Running", "mediaCodec info is " + AudioAsyncEncoder.this.codecInfo.toString() +
                        " outputFormat info is " + AudioAsyncEncoder.this.configFormat.toString() +
                        " actual outputFormat info is " + (outputFormat != null ? outputFormat.toString() : " null ") +
                        " audio encode is failed , error is " + ExceptionUtils.getExceptionInfo(e) + " pre exception = " + (error == null ? "null" : error.getMessage()));

                synchronized (lock) {
                    error = new TemplateProcessException(-20018,
                            "audio encode onOutputBufferAvailable runtime failed : " + ExceptionUtils.getExceptionInfo(e));
                    lock.notifyAll();
                }
            }
        }

        /**
         * Errors reported by the codec are stored as -20018 and wake the waiter, in the same way
         * as the catch blocks above.
         */
        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            logError("Running", "mediaCodec info is " + codecInfo.toString() +
                    "outputFormat info is " + configFormat.toString() +
                    "actual outputFormat info is " + (outputFormat != null ? outputFormat.toString() : " null ") +
                    " audio encode is failed , error is " + ExceptionUtils.getExceptionInfo(e));

            synchronized (lock) {
                error = new TemplateProcessException(-20018, "audio encode runtime failed : " + ExceptionUtils.getExceptionInfo(e));
                lock.notifyAll();
            }
        }

        /**
         * A second format change is stored as -20031, and a muxer failure as -20050; both are
         * thrown the next time queueFrame or signalEndAndWait checks error.
         */
        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            if (outputFormat != null) {
                error = new TemplateProcessException(-20031, "audio output format changed twice.");
                return;
            }
            try {
                outputFormat = format;
                muxer.setOutputFormat(QueuedMuxer.SampleType.AUDIO, outputFormat);
            } catch (Exception exception) {
                logError("setAudioFormatError-20050", ExceptionUtils.getExceptionInfo(exception));
                error = new TemplateProcessException(-20050, ExceptionUtils.getExceptionInfo(exception));
            }

        }
    }
}
