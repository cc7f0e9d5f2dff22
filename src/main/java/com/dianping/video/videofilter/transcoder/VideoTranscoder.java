/*
 * Runs one blocking transcode of a file descriptor through a fresh MediaTranscoderEngine, with the
 * listener wired in for progress. It then tells the listener whether the run finished or failed,
 * before returning or rethrowing. A lazily created shared instance is also exposed.
 */
package com.dianping.video.videofilter.transcoder;

import com.dianping.video.log.CodeLogManager;
import com.dianping.video.model.TranscodeVideoModel;
import com.dianping.video.util.ExceptionUtils;
import com.sankuai.xm.integration.mediapicker.VideoTranscodeListener;

import java.io.FileDescriptor;
import java.io.IOException;

public final class VideoTranscoder {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    public static volatile VideoTranscoder instance;

    public static VideoTranscoder getInstance() {
        if (instance == null) {
            synchronized (VideoTranscoder.class) {
                if (instance == null) {
                    instance = new VideoTranscoder();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public static boolean transcodeSync(FileDescriptor fdSrc, TranscodeVideoModel transcodeParams, VideoTranscodeListener listener) throws Exception {
        boolean result = false;
        Exception e = null;
        try {
            com.dianping.video.videofilter.transcoder.engine.MediaTranscoderEngine engine = new com.dianping.video.videofilter.transcoder.engine.MediaTranscoderEngine();
            engine.setProgressCallback(new TranscodeCallbackAdapter(listener));
            engine.setDataSource(fdSrc);
            result = engine.transcodeVideo(transcodeParams);
        } catch (IOException ex) {
            e = ex;
        } catch (InterruptedException ex) {
            e = ex;
        } catch (RuntimeException ex) {
            e = ex;
        } catch (Exception ex) {
            e = ex;
        }
        // onCompleted fires whenever nothing was thrown, even if the engine returned false, so
        // callers must also check the return value.
        if (e == null) {
            listener.onCompleted();
        } else {
            listener.onFailed(e);
            CodeLogManager.getInstance().logErrorTagged(VideoTranscoder.class, "transcodeVideoSync", ExceptionUtils.getExceptionInfo(e));
        }
        // 重新抛出这个exception
        if (e != null) {
            // The listener and the error log are handled first, and then the same exception
            // reaches the caller.
            throw e;
        }
        return result;
    }


}
