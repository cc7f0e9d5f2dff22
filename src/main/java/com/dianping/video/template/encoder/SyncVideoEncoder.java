/*
 * Encodes surface-rendered frames with MediaCodec in synchronous mode, polling output on the
 * caller's own thread. Each setPts renders a frame, then calls drainEncoder until it reports that
 * no output is ready. getPts signals end of input and keeps polling until the end-of-stream buffer
 * arrives. drainEncoder handles format and buffer-array changes, sets the muxer's video format
 * once, and writes each encoded sample to the QueuedMuxer through the outputBuffers array, which
 * setMuxer fetches once the base class has started the codec.
 */
package com.dianping.video.template.encoder;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.dianping.video.model.MediaCodecVideoInfo;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;

import java.nio.ByteBuffer;

public final class SyncVideoEncoder extends VideoEncoder {

    /**
     * Indexed directly by the buffer index from dequeueOutputBuffer. It is refreshed on
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    public ByteBuffer[] outputBuffers;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Counts every empty poll, only to throttle logging.
     */
    public int tryAgainCount;

    public SyncVideoEncoder(VideoConfigInfo videoConfig, long finishFramePts) {
        super(videoConfig, finishFramePts);
    }

    @Override
    public long getPts() {
        UnifyCodeLog.i("VideoEncFinish", "finishVideo start, encodeFinish=" + encodeFinished);
        // The base call signals end of input; its elapsed time is discarded and measured again
        // after draining.
        super.getPts();
        bufferInfo.size = 0;
        bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        // Busy-polls with a zero timeout until drainEncoder sees the end-of-stream flag.
        // Exceptions from drainEncoder propagate unwrapped here.
        while (!encodeFinished) {
            drainEncoder();
        }
        // Elapsed time since setMuxer began, so it includes encoder selection and all encoding.
        return SystemClock.uptimeMillis() - startTimeMs;
    }

    @Override
    public void setPts(long pts) {
        MediaCodecVideoInfo mediaCodecVideoInfo = encoderInfo;
        super.setPts(pts);
        try {
            int result;
            // Return codes: 0 means a sample was written, 1 means a format, buffer or config
            // event, 2 means nothing ready. The loop empties what is ready now without waiting for
            // the frame just rendered.
            do {
                result = drainEncoder();
            } while (result != 2);
        } catch (MediaCodec.CodecException ce) {
            // handleCodecException stops or releases the codec and throws -20039, unless codec is
            // null.
            handleCodecException(ce, "mediaCodec info is " + mediaCodecVideoInfo.toString() + "mActualVideoOutputFormat info is " + (outputFormat == null ? "null" : outputFormat.toString()));
        } catch (Exception e) {
            logError("Running", "mediaCodec info is " + mediaCodecVideoInfo.toString() + "mActualVideoOutputFormat info is " + (outputFormat == null ? "null" : outputFormat.toString()) + "video encode is failed , error is " + ExceptionUtils.toLogString(e));
            // Any other exception, including a TemplateProcessException such as -20030 thrown by
            // drainEncoder, is rewrapped here as -20014.
            throw new TemplateProcessException(-20014, "video encode run time  failed");
        }
    }

    @Override
    public void setMuxer(QueuedMuxer muxer) {
        super.setMuxer(muxer);
        // getOutputBuffers is valid only while the codec is executing, so it is fetched after
        // super.setMuxer has started the codec.
        outputBuffers = codec.getOutputBuffers();
    }

    public int drainEncoder() {
        int status = codec.dequeueOutputBuffer(bufferInfo, 0);
        if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // Logs on every 200th empty poll, for example the 200th and 400th, so tight polling
            // loops don't flood the log.
            if (++tryAgainCount % 200 == 0) {
                logInfo("Drain", "drainEncoder try again");
            }
            return 2;
        } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            outputBuffers = codec.getOutputBuffers();
            logInfo("Drain", "drainEncoder change");
            return 1;
        } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            //只接收一次format变化
            if (outputFormat != null) {
                UnifyCodeLog.e("VideoEncoderFmtChange-20030", "Video output format changed twice.");
                throw new TemplateProcessException(-20030, "Video output format changed twice.");
            }
            outputFormat = codec.getOutputFormat();
            logInfo("Drain", "output format change  mActualVideoOutputFormat is " + outputFormat.toString());
            muxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, outputFormat);
            return 1;
        }
        //编码
        if (outputFormat == null) {
            //未收到INFO_OUTPUT_FORMAT_CHANGED时，直接按输出buffer获取格式
            outputFormat = codec.getOutputFormat(status);
            logInfo("Drain", "mActualVideoOutputFormat is " + outputFormat.toString());
            muxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, outputFormat);
        }
        if (outputFormat == null) {
            //仍然为空则抛异常
            throw new TemplateProcessException(-20030, "Could not determine actual output format.");
        }
        //编码到最后一帧，设置相应的info，通知输出流停止编码
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            logInfo("Drain", "video encode finished,  mVideoBufferInfo.presentationTimeUs=" + bufferInfo.presentationTimeUs + ", mLastEncPts=" + lastEncPts);
            // Zeroes offset, size and timestamp and keeps the flags. There is no return, so the
            // zero-size end-of-stream sample is still written to the muxer below, and lastEncPts
            // becomes 0 while encodeFinished keeps isFinished true.
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
            encodeFinished = true;
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Config buffers are released without being written as samples, and the call reports 1
            // so polling continues.
            codec.releaseOutputBuffer(status, false);
            logInfo("Drain", "DRAIN_STATE_CHANGED result is " + status);
            return 1;
        }
        //写入muxer
        lastEncPts = bufferInfo.presentationTimeUs;
        muxer.writeSampleData(QueuedMuxer.SampleType.VIDEO, outputBuffers[status], bufferInfo);
        //释放输出buffer
        codec.releaseOutputBuffer(status, false);
        return 0;
    }
}
