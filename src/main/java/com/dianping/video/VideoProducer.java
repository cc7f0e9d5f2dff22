/*
 * Turns one offline request into an output video and reports the outcome as a CompressResult
 * instead of throwing. The constructor stores the caller's context through ShaderUtils, and
 * process later reads it back for validation. process checks the inputs, prepares the output file,
 * then picks a hardware or software VideoProcessor from the request's video config and runs it
 * synchronously.
 */
package com.dianping.video;

import android.content.Context;

import com.dianping.video.model.OfflineCallbackWrapper;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.monitor.CompressResult;
import com.dianping.video.template.model.VideoTemplate;
import com.dianping.video.template.process.HwVideoProcessor;
import com.dianping.video.template.process.ProcessCallback;
import com.dianping.video.template.process.SoftwareProcessor;
import com.dianping.video.template.process.VideoProcessor;
import com.dianping.video.template.utils.GlConstants;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.MediaChecker;
import com.dianping.video.util.UnifyCodeLog;

public final class VideoProducer {

    public final OfflineCallbackWrapper mRequest;
    /**
     * Set just before the run and reset to null afterwards, so it holds a processor only while
     * process is executing.
     */
    public VideoProcessor mProcessor;

    public VideoProducer(Context context, OfflineCallbackWrapper request) {
        ShaderUtils.init(context);
        mRequest = request;
    }

    public final CompressResult process(String outputPath) {
        CompressResult compressResult;
        Context context = ShaderUtils.sAppContext;
        // A failing check returns INVALID_PARAMS before the output file is touched or a processor
        // is created.
        if (!GlConstants.isValidParams(context, (VideoTemplate) mRequest.template, outputPath) || !MediaChecker.isValidMedia(mRequest.inputPath)) {
            return CompressResult.INVALID_PARAMS;
        }

        ShaderUtils.prepareOutputFile(outputPath);

        VideoProcessor processor;
        if (((VideoConfigInfo) mRequest.videoConfig).useHardwareCodec) {
            processor = new HwVideoProcessor(mRequest);
        } else {
            processor = new SoftwareProcessor(mRequest);
        }
        mProcessor = processor;

        mProcessor.setCallback(new ProcessCallback<CompressResult>() {
            @Override
            public void onComplete(){
                // 结果由 process() 的返回值给出，这里无需处理
            }
        });

        // OutOfMemoryError is an Error rather than an Exception, so it needs its own clause ahead
        // of the Throwable one; each clause logs the stack info and maps the failure to its own
        // negative code (-20036, -20002 or -20004).
        try {
            compressResult = mProcessor.process();
        } catch (OutOfMemoryError e) {
            String exceptionInfo = ExceptionUtils.getExceptionInfo(e);
            UnifyCodeLog.e("VideoProducerOOM-20036", "process error :" + exceptionInfo);
            compressResult = new CompressResult(-20036, exceptionInfo);
        } catch (Exception e) {
            String exceptionInfo = ExceptionUtils.getExceptionInfo(e);
            UnifyCodeLog.e("VideoProducer-20002", "process error :" + exceptionInfo);
            compressResult = new CompressResult(-20002, exceptionInfo);
        } catch (Throwable throwable) {
            String exceptionInfo = ExceptionUtils.getExceptionInfo(throwable);
            UnifyCodeLog.e("VideoProducer-20004", "process error :" + exceptionInfo);
            compressResult = new CompressResult(-20004, exceptionInfo);
        }
        // Reached on success and failure alike, because every throwable from the run is caught
        // above.
        mProcessor = null;
        return compressResult;
    }
}
