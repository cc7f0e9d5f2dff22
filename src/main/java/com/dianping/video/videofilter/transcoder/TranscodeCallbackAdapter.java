/*
 * Holds one caller-supplied object and routes transcoding events through it: failures go to the
 * monitoring reporter and info log with the object attached as requestCode, and progress goes to
 * it as a listener.
 */
package com.dianping.video.videofilter.transcoder;

import com.google.gson.JsonObject;
import com.sankuai.xm.integration.mediapicker.VideoTranscodeListener;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.monitor.report.RaptorReporter;

/**
 * 内部转码接口回调使用
 */
public final class TranscodeCallbackAdapter {
    public final Object requestCode;

    public TranscodeCallbackAdapter(final Object obj) {
        this.requestCode = obj;
    }

    public void reportFailure(final String str) {
        // Every failure shares the fixed code 700, and the message becomes the reported module
        // name.
        reportError(700, str);
    }

    public void reportError(final int code, final String module) {
        JsonObject extra = new JsonObject();
        extra.addProperty("requestCode", (String) requestCode);
        RaptorReporter.report(module, code, 10, extra);
        YodaLogger.logInfo("YodaRaptor", "raptor上报：" + module + " code:" + code);
    }

    public void reportProgress(final double d) {
        ((VideoTranscodeListener) requestCode).onProgress(d);
    }
}
