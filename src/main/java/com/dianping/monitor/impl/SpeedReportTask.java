/*
 * Background task with two modes chosen by the constructor. Mode 0 POSTs a speed-report payload
 * held in a StringBuilder to a URL built from SpeedMonitor.appId, then passes the outcome, start
 * time and any error to SpeedMonitor.onReportResult. Mode 1 hands an upload result to the upload
 * cell's callback. Both modes reuse the same fields, so payload and reporter hold different types
 * depending on type.
 */
package com.dianping.monitor.impl;

import com.dianping.monitor.HttpUtils;
import com.dianping.monitor.Log2;
import com.sankuai.sailor.infra.base.venus.UploadCallback;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.upload.UploadCell;
import com.sankuai.sailor.infra.base.venus.VenusUploader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class SpeedReportTask implements Runnable {
    public final int type;
    public final Object reporter;
    public final Object payload;

    public SpeedReportTask(SpeedMonitor reporter, StringBuilder payload) {
        this.type = 0;
        this.reporter = reporter;
        this.payload = payload;
    }

    /**
     * Here payload holds the upload cell and reporter holds the result, the reverse of what the
     * field names suggest.
     */
    public SpeedReportTask(UploadCell uploadCell, UploadResult uploadResult) {
        this.type = 1;
        this.payload = uploadCell;
        this.reporter = uploadResult;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                SpeedMonitor monitor = (SpeedMonitor) this.reporter;
                long startTs = System.currentTimeMillis();
                HttpURLConnection conn = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    String url = UrlBuilder.buildSpeedUrl(String.valueOf(SpeedMonitor.appId));
                    Log2.info("speed url :" + url);

                    conn = HttpUtils.openConnection(url);
                    conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    if (HttpUtils.isSailorNetEnabled()) {
                        conn.addRequestProperty("sailor-net-flag", "MTPT.Raptor");
                    }
                    // Both timeouts are 15000 ms, so a stalled server fails the report after 15
                    // seconds in either phase.
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    int bytes = com.bumptech.glide.load.model.p.f(conn);
                    output = conn.getOutputStream();
                    output.write(((StringBuilder) this.payload).toString().getBytes("utf-8"));
                    // HttpURLConnection's getInputStream throws for status 400 and above, so those
                    // responses reach the catch block and are reported with status 0.
                    input = conn.getInputStream();
                    int statusCode = conn.getResponseCode();
                    // Integer division keeps only the hundreds digit: 204 gives 2 and counts as
                    // success, while 302 gives 3 and does not.
                    boolean isSuccess = statusCode / 100 == 2;
                    if (isSuccess) {
                        Log2.info("Speed report send success");
                    } else {
                        Log2.error("Failed to send speed report");
                    }
                    SpeedMonitor.onReportResult(monitor, isSuccess, startTs, statusCode, bytes,
                            com.bumptech.glide.load.model.p.h(conn), null);
                } catch (Throwable th) {
                    String tag = SpeedMonitor.TAG;
                    Log2.error("Failed to send speed report");
                    Log2.printException(th);
                    // Every failure, including a thrown Error, is reported as unsuccessful, with 0
                    // for the three numeric results, plus the throwable.
                    SpeedMonitor.onReportResult(monitor, false, startTs, 0, 0, 0, th);
                } finally {
                    // Each stream is closed in its own try, so a failing close is logged without
                    // skipping the other close or the disconnect.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception e) {
                            Log2.printException(e);
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e2) {
                            Log2.printException(e2);
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return;
            }
            default: {
                UploadCell uploadCell = (UploadCell) this.payload;
                // With no callback the result is dropped; a callback that is not a
                // VenusUploader.UploadListener makes the cast throw.
                if (uploadCell.getCallback() != null) {
                    UploadCallback callback = uploadCell.getCallback();
                    ((VenusUploader.UploadListener) callback).onResult((UploadResult) this.reporter);
                }
                return;
            }
        }
    }
}
