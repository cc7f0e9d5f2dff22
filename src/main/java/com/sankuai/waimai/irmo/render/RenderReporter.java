/*
 * Forwards render and playback events for one effect to WmEffectReportUtil and
 * IrmoMistakeReporter. Each report is tagged with the template id, bundle id and effect DSL held
 * in three public fields. Callers set those fields before reporting, since they are read at each
 * call. reportViewInit passes only its message.
 */
package com.sankuai.waimai.irmo.render;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sankuai.waimai.irmo.mach.WmEffectReportUtil;
import com.sankuai.waimai.irmo.render.monitor.IrmoMistakeLog;
import com.sankuai.waimai.irmo.render.monitor.IrmoMistakeReporter;
import com.sankuai.waimai.mach.utils.GsonUtils;

public class RenderReporter {
    public String mBundleId;
    public String mTemplateId;
    public String mEffectDsl;

    public void onDisplayTimeReport(int skuCount, long time) {
        WmEffectReportUtil.reportEffectDisplayTime(skuCount, time, mTemplateId, mBundleId,mEffectDsl);
    }

    public void onPlayStatusReport(boolean result, int code) {
        WmEffectReportUtil.reportEffectPlayStatus(result, mTemplateId, mBundleId,mEffectDsl, code);
    }

    // 在日志中加入moduleID，bundleID，url后上报
    public void onReportMistake(IrmoMistakeLog log, boolean isError) {
        // A null log is dropped without any report.
        if (log == null) {
            return;
        }
        // If parsing fails, for example on text that is not a JSON object, log.log stays unchanged
        // but the log is still reported below.
        try {
            JsonObject payload = null;
            // Empty text skips parsing, and a null parse result falls back to an empty object.
            if (!TextUtils.isEmpty(log.log)) {
                payload = GsonUtils.getGson().fromJson(log.log, JsonObject.class);
            }
            if (payload == null) {
                payload = new JsonObject();
            }
            // Keys with these names are overwritten, so {"a":1} becomes
            // {"a":1,"moduleID":…,"bundleID":…,"url":…}, with unset fields stored as JSON null.
            payload.addProperty("moduleID", mTemplateId);
            payload.addProperty("bundleID", mBundleId);
            payload.addProperty("url", mEffectDsl);
            log.log = payload.toString();
        } catch (Exception ignored) { }

        // The isError flag alone picks the severity channel.
        if (isError) {
            IrmoMistakeReporter.error(log);
        } else {
            IrmoMistakeReporter.info(log);
        }
    }

    // 渲染时成功次数上传
    public void onReportRenderSuccessResult(int type, boolean success, int effectType) {
        WmEffectReportUtil.reportRenderSuccessResult(type, success, mTemplateId, mBundleId, mEffectDsl, effectType);
    }


    /**
     * 上传渲染引擎的播放状态
     */
    public void reportEnginePlayState(boolean repeat, int count, int effectType) {

        WmEffectReportUtil.reportEnginePlayState(repeat, count, effectType, mTemplateId, mBundleId, mEffectDsl);

    }

    public void reportViewInit(String mErrorMessage) {

        WmEffectReportUtil.reportViewInit(mErrorMessage);
    }

    public void reportRenderState(String mErrorMessage, int code) {
        WmEffectReportUtil.reportRenderState(mErrorMessage, code, mTemplateId, mBundleId, mEffectDsl);
    }

}
