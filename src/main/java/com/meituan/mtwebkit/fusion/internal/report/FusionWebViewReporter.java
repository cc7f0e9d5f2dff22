/*
 * Collects timing and error metrics for one fusion web view and sends each one as a sampled log
 * event. markStart sets the base uptime. Create time, the first loadUrl and every page finish are
 * measured from that base. Per-URL load time runs from the uptime that onLoadUrl stores to
 * onPageFinished for the same URL. Each event is tagged with webViewType, so setWebViewType should
 * be called before reporting, and each event goes through the sampling check in reportEvent.
 */
package com.meituan.mtwebkit.fusion.internal.report;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.camera.camera2.internal.s0;
import androidx.compose.ui.graphics.colorspace.b;

import com.meituan.android.common.kitefly.Log;
import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.env.EnvironmentProvider;
import com.meituan.mtwebkit.internal.reporter.ReportLogFactory;

import java.util.HashMap;

public final class FusionWebViewReporter {

    /**
     * Uptime in milliseconds taken by markStart; it stays 0 until then, so a duration measured
     * earlier would equal the raw uptime.
     */
    public long startTime;
    public String webViewType;
    /**
     * Makes sure the native create time is reported once. onPageFinished also sets it, so a page
     * finish before any loadUrl stops that report.
     */
    public boolean hasReportedLoad = false;
    /**
     * Keyed by URL; loading the same URL again overwrites its earlier start time.
     */
    public final HashMap urlStartTimes = new HashMap();

    /**
     * 设置start时间
     */
    public final void markStart() {
        this.startTime = SystemClock.uptimeMillis();
    }

    /**
     * 设置WebView的类型
     */
    public final void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }

    /**
     * 上报加载错误
     */
    public final void onReceivedError(int errorCode, String url) {
        HashMap tags = b.b("FusionWebViewReceivedErrorUrl", url);
        tags.put("FusionWebViewReceivedErrorCode", errorCode);
        tags.put("FusionWebViewType", this.webViewType);
        reportEvent("FusionWebViewReceivedError", 0L, tags, getNowThreshold());
    }

    /**
     * 上报HTTP错误码
     */
    public final void onHttpError(Uri uri, int statusCode) {
        HashMap tags = new HashMap();
        tags.put("FusionWebViewHttpErrorUrl", uri.toString());
        tags.put("FusionWebViewHttpErrorCode", statusCode);
        tags.put("FusionWebViewType", this.webViewType);
        reportEvent("FusionWebViewHttpError", 0L, tags, getNowThreshold());
    }

    /**
     * 上报 SSL 错误
     */
    public final void onSslError(int errorCode, String url) {
        HashMap tags = b.b("FusionWebViewSSLErrorUrl", url);
        tags.put("FusionWebViewSSLErrorCode", errorCode);
        tags.put("FusionWebViewType", this.webViewType);
        reportEvent("FusionWebViewSSLError", 0L, tags, getNowThreshold());
    }

    /**
     * 记录url开始加载的时间，首次加载时上报native创建耗时
     */
    public final void onLoadUrl(String url) {
        urlStartTimes.put(url, SystemClock.uptimeMillis());
        if (!this.hasReportedLoad) {
            // For example, markStart at 1000 ms and the first loadUrl at 1350 ms give a native
            // create time of 350.
            long duration = SystemClock.uptimeMillis() - this.startTime;
            HashMap tags = b.b("FusionWebViewLoadUrl", url);
            tags.put("FusionWebViewType", this.webViewType);
            reportEvent("FusionWebViewNativeCreateTime", duration, tags, getNowThreshold());
            this.hasReportedLoad = true;
        }
    }

    /**
     * 上报创建耗时
     */
    public final void reportCreateTime() {
        HashMap tags = new HashMap();
        long duration = SystemClock.uptimeMillis() - this.startTime;
        tags.put("FusionWebViewType", this.webViewType);
        reportEvent("FusionWebViewCreateTime", duration, tags, getNowThreshold());
    }

    /**
     * 上报页面加载耗时与整页耗时
     */
    public final void onPageFinished(String url) {
        // A null or empty URL returns before anything is reported or removed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap urls = this.urlStartTimes;
        if (urls.containsKey(url)) {
            // For example, stored 2000 and finished at 2600 give 600; a finish in the same
            // millisecond gives 0, which is not reported, though the entry is still removed.
            long duration = SystemClock.uptimeMillis() - (Long) urls.get(url);
            if (duration > 0L) {
                HashMap tags = b.b("FusionWebViewLoadUrl", url);
                tags.put("FusionWebViewType", this.webViewType);
                reportEvent("FusionWebViewPageLoadTime", duration, tags, getNowThreshold());
            }
            urls.remove(url);
        }
        // Full page time counts from markStart, not from this URL's load, so it grows with every
        // later page.
        long duration = SystemClock.uptimeMillis() - this.startTime;
        HashMap tags = b.b("FusionWebViewLoadUrl", url);
        tags.put("FusionWebViewType", this.webViewType);
        reportEvent("FusionWebViewFullPageTime", duration, tags, getNowThreshold());
        this.hasReportedLoad = true;
    }

    /**
     * 上报RenderProcessGone信息
     */
    public final void reportRenderProcessGone(boolean crashed) {
        HashMap tags = new HashMap();
        tags.put("FusionWebViewProcessDidCrash", crashed);
        tags.put("FusionWebViewType", this.webViewType);
        reportEvent("FusionWebViewRenderProcessGone", 0L, tags, getNowThreshold());
    }

    // 仅当阈值落在采样范围内时上报事件
    public static void reportEvent(String metricName, long duration, HashMap tags, int nowThreshold) {
        int sampleThreshold = MTWebViewConfigManager.getReportSampleThreshold();
        // The drawn value must lie in 0..9999 and not exceed the configured threshold. With a
        // configured 500, a draw of 120 is reported and 800 is dropped. A negative configured
        // value lets nothing through, and 9999 or more lets every valid draw through.
        if (nowThreshold >= 0 && nowThreshold < 10000 && nowThreshold <= sampleThreshold) {
            EnvironmentProvider.LogReporter logReporter = EnvironmentProvider.getInstance().getLogReporter();
            Log log = ReportLogFactory.create(metricName, duration, tags);
            logReporter.report(log);
        }
    }

    public static int getNowThreshold() {
        return s0.a(10000);
    }
}
