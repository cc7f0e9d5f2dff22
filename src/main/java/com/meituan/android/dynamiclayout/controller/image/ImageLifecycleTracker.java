/*
 * Records timestamps and flags for one image's lifecycle: creation, preload request and
 * completion, mount, request and render end. It turns them into a metrics map and log lines.
 * resolveHitType classifies the load once per reset as preload, fallback, flexboxReusedImage or
 * withoutPreload by comparing preload timing with mount time, and markDrawReady overwrites the hit
 * type unconditionally. Fields are volatile, but only resolveHitType and setImgSourceIfEmpty are
 * synchronized. reset returns every field except createTs to its initial value.
 */
package com.meituan.android.dynamiclayout.controller.image;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.HashMap;

public final class ImageLifecycleTracker {

    public volatile long createTs;
    public volatile long preReqTs;
    public volatile long mountTs;
    public volatile long reqTs;
    public volatile long renderEndTs;
    /**
     * A value above zero marks the load as a preload. toMap uses it to choose between the preload
     * keys and the fallback keys.
     */
    public volatile int  preloadFlag;
    public volatile boolean reuseFlag;
    public volatile boolean loadSuccess;
    // Set on the first draw after a load ends; cleared by reset.
    public volatile boolean drawReady;
    public volatile String  url;
    public volatile int retryCount;
    public volatile int fallbackCount;
    /**
     * Copied first into the toMap result, so any tracker key with the same name overwrites the
     * extra value.
     */
    public volatile HashMap extras;
    public volatile long preloadCompleteTs;
    // 命中类型：preload | fallback | flexboxReusedImage | withoutPreload | draw_ready | draw_fallback
    public volatile String hitType = "";
    // 图片实际来源
    public volatile String img_source = "";

    /**
     * Builds a new raw map with success flags as 1 or 0. Only one of mtfPreloadOK and
     * mtfFallbackOK is written: for example, preloadFlag=1 with loadSuccess true gives
     * mtfPreloadOK=1 and no mtfFallbackOK key.
     */
    public HashMap toMap() {
        HashMap map = new HashMap();
        if (extras != null) {
            map.putAll(extras);
        }
        map.put("mtfImgCreate", createTs);
        map.put("mtfPreloadRequestTs", preReqTs);
        // preloadCompleteTs goes to the preload key when preloadFlag > 0 and to the fallback key
        // otherwise; the other key gets 0.
        map.put("mtfPreloadCompleteTs", preloadFlag > 0 ? preloadCompleteTs : 0);
        map.put("mtfFallbackRequestTs", reqTs);
        map.put("mtfFallbackCompleteTs", preloadFlag > 0 ? 0 : preloadCompleteTs);
        map.put(preloadFlag > 0 ? "mtfPreloadOK" : "mtfFallbackOK", loadSuccess ? 1 : 0);
        map.put("mtfDownloadSuccess", loadSuccess ? 1 : 0);
        map.put("mtfHitType", hitType);
        map.put("mtfImgSource", img_source);
        map.put("mtfShowRequestTs", mountTs);
        map.put("mtfRenderCompleteTs", renderEndTs);
        map.put("isRelease", 1);
        return map;
    }

    // 重置标记
    public void reset() {
        this.preReqTs = 0;
        this.mountTs = 0;
        this.reqTs = 0;
        this.renderEndTs = 0;
        this.preloadFlag = 0;
        this.reuseFlag = false;
        this.img_source = "";
        this.loadSuccess = false;
        this.drawReady = false;
        this.url = null;
        this.retryCount = 0;
        this.fallbackCount = 0;
        this.extras = null;
        this.preloadCompleteTs = 0;
        this.hitType = "";
    }

    /**
     * Returns at once if a hit type is already set, so the first call after reset fixes the
     * result. A prior markDrawReady also makes this a no-op.
     */
    public synchronized void resolveHitType(String img_source, boolean renderedToCanvas) {
        if (!this.hitType.isEmpty()) {
            return;
        }
        // The source is recorded only if none was set earlier, so the first non-empty source wins.
        setImgSourceIfEmpty(img_source);
        // Reads the volatile mountTs once, so both comparisons below use the same value.
        long mountTs = this.mountTs;
        if (this.hitType.isEmpty()) {
            // preReqTs 0 means no preload request. Example: preReqTs=100, mountTs=150,
            // preloadCompleteTs=140 and drawn gives preload; preloadCompleteTs=160 gives fallback.
            if (this.preReqTs > 0 && this.preReqTs <= mountTs) {
                // 预加载请求早于 mount：区分 preload 与 fallback
                if (this.preloadCompleteTs > 0 && this.preloadCompleteTs <= mountTs && renderedToCanvas) {
                    this.hitType = "preload";
                } else {
                    // Also reached when the preload finished after mount or the image was not
                    // drawn, for example preloadCompleteTs=0 with renderedToCanvas true.
                    this.hitType = "fallback";
                }
            } else {
                // 无早于 mount 的 preload 请求，按图片是否视觉呈现拆 flexboxReusedImage / withoutPreload
                this.hitType = renderedToCanvas ? "flexboxReusedImage" : "withoutPreload";
            }
        }
    }

    /**
     * Synchronized together with resolveHitType. A null or empty argument leaves the field empty
     * for a later call to fill.
     */
    public synchronized void setImgSourceIfEmpty(String img_source) {
        if (TextUtils.isEmpty(this.img_source)) {
            this.img_source = img_source;
        }
    }

    public void markDrawReady(boolean ready) {
        // Replaces any resolved hit type and blocks later resolveHitType calls, because the field
        // is then non-empty. The drawReady field itself is not touched.
        this.hitType = ready ? "draw_ready" : "draw_fallback";
    }

    /**
     * Uses unknown as the source when no url was recorded. With preReqTs still 0 and createTs=500,
     * create_to_preload logs as -500.
     */
    public String preloadRequestLog(int taskId, String url, String url_log) {
        String source = this.url != null ? this.url : "unknown";
        return "__flexbox__, img_lifecycle_pre_req, taskId: " + taskId + ", " + url_log + ", source: " + source
                + ", url: " + url + ", createTs: " + this.createTs + ", preReqTs: " + this.preReqTs
                + ", create_to_preload: " + (this.preReqTs - this.createTs);
    }

    public String requestLog(int taskId, String url, String url_log) {
        // Example: preReqTs=100, mountTs=150 logs 50; preReqTs=0 logs N/A(no_preload).
        String preloadToMount = this.preReqTs > 0 ? String.valueOf(this.mountTs - this.preReqTs) : "N/A(no_preload)";
        return "__flexbox__, img_lifecycle_req, taskId: " + taskId + ", " + url_log + ", url: " + url + ", createTs: " + this.createTs + ", mountTs: " + this.mountTs + ", reqTs: " + this.reqTs
                + ", preload_to_mount: " + preloadToMount;
    }

    /**
     * Computes mount_to_render without guarding unset values, so renderEndTs=900 with mountTs=0
     * logs 900. When reqTs is unset, req_to_render shows img_source inside N/A(...) instead of a
     * difference.
     */
    public String renderEndLog(int taskId, String url, String url_log) {
        String preloadToMount = this.preReqTs > 0 ? String.valueOf(this.mountTs - this.preReqTs) : "N/A(no_preload)";
        String reqToRender = this.reqTs > 0 ? String.valueOf(this.renderEndTs - this.reqTs) : Logger2.format("N/A(%s)", this.img_source);
        return "__flexbox__, img_lifecycle_render_end, taskId: " + taskId + ", " + url_log + ", url: " + url + ", createTs: " + this.createTs + ", preReqTs: " + this.preReqTs
                + ", mountTs: " + this.mountTs + ", reqTs: " + this.reqTs + ", renderEndTs: " + this.renderEndTs + ", isPreload: " + this.preloadFlag
                + ", preload_to_mount: " + preloadToMount
                + ", req_to_render: " + reqToRender
                + ", mount_to_render: " + (this.renderEndTs - this.mountTs)
                + ", imgSource: " + this.img_source
                + ", loadSuccess: " + this.loadSuccess;
    }

    public static void log(String  msg) {
        // Logs nothing unless the img-lifecycle Logan switch is on. Any Throwable from Logan is
        // swallowed.
        if (!DynamicLayoutConfig.getEnableImgLifecycleLogan()) {
            return;
        }
        try {
            Logan.w(msg, 3);
        } catch (Throwable ignore) {
        }
    }
}
