package com.dianping.video.template.process;

import com.dianping.video.monitor.CompressResult;

/**
 * Runs one video request and gives its result as a CompressResult (code 200 on success, a
 * negative code naming the failure). process() returns the result and then calls the callback.
 */
public abstract class VideoProcessor {
    public ProcessCallback<CompressResult> callback;

    public final void setCallback(ProcessCallback<CompressResult> callback) {
        this.callback = callback;
    }

    public final CompressResult process() {
        CompressResult result = doProcess();
        if (callback != null) {
            callback.onComplete();
        }
        return result;
    }

    public abstract CompressResult doProcess();
}
