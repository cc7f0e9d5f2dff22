/*
 * Encodes surface-rendered frames with MediaCodec in asynchronous mode, moving encoded output to
 * the QueuedMuxer from callbacks that run on a dedicated HandlerThread. The caller thread feeds
 * frames through setPts and ends with getPts, which signals end of input and blocks on lock until
 * the callback thread reports completion or an error, or until PeacockHornConfig.asyncWaitTimeMs
 * passes. The two threads share pendingException, encodeFinished, lastEncPts and encodeDurationMs.
 * Errors raised on the callback thread are stored in pendingException and rethrown on the caller
 * thread by setPts or getPts. The HandlerThread starts in the constructor and is quit in release.
 */
package com.dianping.video.template.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dianping.video.config.PeacockHornConfig;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@RequiresApi(api = 23)
public final class AsyncVideoEncoder extends VideoEncoder {
    /**
     * Monitor the callback thread notifies when encoding completes or fails, so that getPts can
     * stop waiting.
     */
    public final Object lock = new Object();
    //异步编码回调所在的独立线程
    public final HandlerThread handlerThread = new HandlerThread("peacock-video-async-Encoder");

    /**
     * Set by the callback thread on any failure. A non-null value makes the next setPts or getPts
     * on the caller thread throw it.
     */
    public TemplateProcessException pendingException;
    /**
     * Last pts passed to setPts; it is only used in the timeout message of getPts.
     */
    public long inputPts;
    /**
     * Milliseconds from startTimeMs until the callback saw completion; getPts returns it.
     */
    public long encodeDurationMs;

    /**
     * The thread is started here so its Looper exists when setMuxer later calls configureCodec and
     * attaches the callback Handler to it.
     */
    public AsyncVideoEncoder(VideoConfigInfo videoConfig, long finishFramePts) {
        super(videoConfig, finishFramePts);
        handlerThread.start();
    }


    @Override
    public long getPts() {
        UnifyCodeLog.i("AudioAsyncProcessTranscoder finish", "mLastEncPts = " + lastEncPts + " : mFinFramePts = " + finishFramePts + " : encodeFinish = " + encodeFinished);
        long finishStartPts = lastEncPts;
        // Input comes from a surface, so end of input is signalled on the codec; the codec then
        // emits an end-of-stream buffer through onOutputBufferAvailable.
        codec.signalEndOfInputStream();
        //编码到最后且异步通知时才真正释放锁往外传递时间戳时长
        synchronized (lock) {
            //判断是否编完。如果没有编码完等待异步编码回调
            //1、没有出现异常
            //2、编码没有结束
            if (!isFinished() && pendingException == null) {
                //没有出现异常，编码没有结束，等待编码完成，如果编码过久，超时释放监视锁
                try {
                    // wait releases lock while blocked. It returns on notifyAll, on timeout or on
                    // interrupt, so the checks below decide the outcome instead of relying on why
                    // it woke.
                    lock.wait(PeacockHornConfig.asyncWaitTimeMs);
                } catch (InterruptedException e) {
                    //被中断时不再等待
                }
            }
            //结束后，如果出现异常，将异步编码中的异常转同步，抛给外层进行异常处理
            if (pendingException != null) {
                // A failure recorded on the callback thread is rethrown here, on the caller
                // thread.
                throw pendingException;
            }
            // Not finished and no error means the wait ended by timeout or interrupt, so it is
            // reported as -20048.
            if (!isFinished()) {
                //编码超时或者中断，视频编码没有走完，但是回调结束锁。算作编码超时
                throw new TemplateProcessException(-20048, "video time out : inputPts = " + inputPts + "finishStartPts = " + finishStartPts + " currentPts = " + lastEncPts + " mFinFramePts = " + finishFramePts + " asyncWaitTime = " + PeacockHornConfig.asyncWaitTimeMs);
            }
        }
        //向muxer写入一帧空的结束帧
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The callback releases the codec's own end-of-stream buffer without writing it, so a
        // zero-size sample carrying the end-of-stream flag is written here instead. With size 0,
        // nothing from the 1000-byte buffer is used as payload.
        info.presentationTimeUs = 0;
        info.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        info.size = 0;
        info.offset = 0;
        ByteBuffer buffer = ByteBuffer.allocate(1000);
        muxer.writeSampleData(QueuedMuxer.SampleType.VIDEO, buffer, info);
        ((Buffer) buffer).clear();
        //返回本次编码耗时
        return encodeDurationMs;
    }

    @Override
    public void configureCodec(MediaFormat format) {
        // For asynchronous mode, MediaCodec needs the callback set before configure. The Handler
        // makes every callback run on handlerThread.
        codec.setCallback(new AsyncCodecCallback(), new Handler(handlerThread.getLooper()));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    @Override
    public void setPts(long pts) {
        // A failure from the callback thread stops the pipeline at the next frame, before anything
        // more is rendered.
        TemplateProcessException exception = pendingException;
        if (exception != null) {
            throw exception;
        }
        super.setPts(pts);
        inputPts = pts;
    }

    @Override
    public void release() {
        // The codec is released first, then the handler thread is quit; quit drops any callback
        // messages still queued.
        super.release();
        handlerThread.quit();
    }

    /**
     * Runs on handlerThread. It writes encoded samples to the muxer, tracks lastEncPts, and hands
     * completion or failure back to getPts through lock.
     */
    public final class AsyncCodecCallback extends MediaCodec.Callback {
        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            //输入由Surface驱动，不需要填充输入buffer
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            // 输出编码结果，在handleThread线程中回调
            try {
                //如果在输出format变化的时候没有回调获取到变化的输出format，那么需要提前获取一次
                if (outputFormat == null) {
                    // Covers output that arrives before any onOutputFormatChanged: the format is
                    // read from this buffer and given to the muxer once.
                    outputFormat = AsyncVideoEncoder.this.codec.getOutputFormat(index);
                    logInfo("Drain", "mActualVideoOutputFormat is " + outputFormat.toString());
                    muxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, outputFormat);
                }
                //如果还是为空则记录异常终结流程
                if (outputFormat == null) {
                    // No notifyAll is made here, so a waiting getPts sees this only after timeout
                    // or a later notify. setPts throws it on the next frame.
                    pendingException = new TemplateProcessException(-20030, "Could not determine actual output format.");
                    return;
                }
                //编码到最后一帧，设置相应的info，通知输出流停止编码
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    logInfo("Drain", "video encode finished,  info.presentationTimeUs=" + info.presentationTimeUs + ", mLastEncPts=" + lastEncPts);
                    // Zeroes offset, size and timestamp while keeping the flags.
                    info.set(0, 0, 0, info.flags);
                    //释放输出buffer
                    AsyncVideoEncoder.this.codec.releaseOutputBuffer(index, false);
                    //编码到最后且异步通知时才真正释放锁往外传递时间戳时长
                    synchronized (lock) {
                        encodeFinished = true;
                        // Measured under lock together with encodeFinished so getPts reads a
                        // consistent pair after waking.
                        encodeDurationMs = SystemClock.uptimeMillis() - startTimeMs;
                        lock.notifyAll();
                    }
                    return;
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec-config buffers are released without being written as video samples.
                    AsyncVideoEncoder.this.codec.releaseOutputBuffer(index, false);
                    logInfo("Drain", "DRAIN_STATE_CHANGED result is " + index);
                    return;
                }
                //写入muxer
                muxer.writeSampleData(QueuedMuxer.SampleType.VIDEO, AsyncVideoEncoder.this.codec.getOutputBuffer(index), info);
                // Updated after the write, so isFinished only turns true once the sample at
                // finishFramePts has reached the muxer.
                lastEncPts = info.presentationTimeUs;
                //释放输出buffer
                AsyncVideoEncoder.this.codec.releaseOutputBuffer(index, false);
                //判断是否编完，编码到最后时释放锁
                synchronized (lock) {
                    // Wakes getPts as soon as lastEncPts reaches finishFramePts, which can happen
                    // before the end-of-stream buffer arrives. For example, with finishFramePts
                    // 3000000 and a written sample at 3000000, getPts can continue.
                    if (isFinished()) {
                        encodeDurationMs = SystemClock.uptimeMillis() - startTimeMs;
                        lock.notifyAll();
                    }
                }
            } catch (Exception e) {
                UnifyCodeLog.e("VideoAsyncEncoder ERROR-20014", "mLastEncPts = " + lastEncPts + " : index = " + index + " : error is " + ExceptionUtils.toLogString(e) + " pre exception = " + (pendingException == null ? "null" : pendingException.getMessage()));
                //运行异常，记录异常并通知等待的线程
                synchronized (lock) {
                    // Replaces any earlier pendingException; the earlier message appears only in
                    // the log line above.
                    pendingException = new TemplateProcessException(-20014, "video async encode run time  failed : " + ExceptionUtils.toLogString(e));
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            // needThrow is false because nothing on this thread could catch the exception. The
            // codec is only stopped, reset or released according to the exception's flags, and the
            // failure is handed to the caller thread below.
            reportCodecException("Running", e, false, "mediaCodec info is " + encoderInfo.toString() + "mActualVideoOutputFormat info is " + (outputFormat == null ? "null" : outputFormat.toString()));
            //运行异常，当前编码要结束，记录异常并通知等待的线程
            synchronized (lock) {
                pendingException = new TemplateProcessException(-20014, "video async encode run time  failed");
                lock.notifyAll();
            }
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            //只接收一次format变化
            if (outputFormat != null) {
                UnifyCodeLog.e("VideoEncoderFmtChange-20030", "Video output format changed twice.");
                // A second format change is recorded as an error without notifying; the muxer
                // keeps the first format.
                pendingException = new TemplateProcessException(-20030, "Video output format changed twice.");
                return;
            }
            try {
                //直接回填输出格式
                outputFormat = AsyncVideoEncoder.this.codec.getOutputFormat();
                logInfo("Drain", "output format change  mActualVideoOutputFormat is " + outputFormat.toString());
                //设置muxer的视频输出格式
                muxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, outputFormat);
            } catch (Exception e) {
                UnifyCodeLog.e("setVideoFormatError-20050", ExceptionUtils.toLogString(e));
                // Muxer format errors are stored as -20050 and surface on the caller's next setPts
                // or getPts.
                pendingException = new TemplateProcessException(-20050, ExceptionUtils.toLogString(e));
            }
        }
    }
}
