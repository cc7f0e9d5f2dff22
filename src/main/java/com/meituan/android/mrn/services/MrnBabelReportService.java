/*
 * Validates a Babel report request, builds its payload and sends it through Babel.logRT. It
 * returns ServiceResult.FAILURE at the first failed check and SUCCESS once the log is submitted.
 * Checks run in order: non-null parameter, the Horn switch when a key is given, a non-empty tag,
 * then non-empty options. The channel falls back to "prism-report-mrn". When a React context is
 * supplied, page and bundle details from its MRNInstance are merged into the payload.
 */
package com.meituan.android.mrn.services;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.base.service.IMrnService;
import com.meituan.android.mrn.base.service.babel.MrnBabelReportParam;
import com.meituan.android.mrn.engine.MRNBundle;

import java.util.HashMap;
import java.util.Map;

import unnamed.EnvUtils;
import unnamed.HornConfigManager;
import unnamed.LogUtils;
import com.meituan.android.mrn.engine.MRNInstance;
import unnamed.ReactContextUtils;
import unnamed.ServiceResult;

public class MrnBabelReportService implements IMrnService {

    @Override
    public final Object invoke(Object obj) {
        MrnBabelReportParam param = (MrnBabelReportParam) obj;
        if (param == null) {
            LogUtils.log("MrnBabelReportService", "invoke: param为null");
            return ServiceResult.FAILURE;
        }
        // With no hornKey the switch is skipped; with one, a missing or false value blocks the
        // report.
        if (!TextUtils.isEmpty(param.hornKey)) {
            Boolean hornReportAllow = HornConfigManager.INSTANCE.getValue(param.hornKey, Boolean.class);
            if (hornReportAllow == null || !hornReportAllow) {
                LogUtils.log("MrnBabelReportService", "invoke: Horn关闭");
                return ServiceResult.FAILURE;
            }
        }
        if (TextUtils.isEmpty(param.tag)) {
            LogUtils.log("MrnBabelReportService", "invoke: Tag参数非法");
            return ServiceResult.FAILURE;
        }
        String channel;
        if (TextUtils.isEmpty(param.channel)) {
            channel = "prism-report-mrn";
        } else {
            channel = param.channel;
        }
        if (param.options.size() == 0) {
            LogUtils.log("MrnBabelReportService", "invoke: Options参数非法");
            return ServiceResult.FAILURE;
        }
        // Copies options into a new map so the added fields do not modify param.options; keys
        // added below overwrite option keys of the same name.
        Map<String, Object> context = new HashMap<>(param.options);

        if (param.context != null) {
            final MRNInstance mRNReactInstanceManager = ReactContextUtils.getMRNInstance((ReactContext) param.context);
            // A context without an MRNInstance or bundle fails the whole call instead of reporting
            // without bundle details.
            if (mRNReactInstanceManager == null || mRNReactInstanceManager.bundle == null) {
                LogUtils.log("MrnBabelReportService", "invoke: 引擎状态异常");
                return ServiceResult.FAILURE;
            }
            MRNBundle bundle = mRNReactInstanceManager.bundle;
            Activity currentActivity = param.context.getCurrentActivity();
            // Uses an empty string when there is no current activity or intent.
            context.put("portal_url", currentActivity != null && currentActivity.getIntent() != null ? currentActivity.getIntent().getDataString() : "");
            context.put("component_name", mRNReactInstanceManager.componentName);
            context.put("bundle_name", bundle.name);
            context.put("bundle_version", bundle.version);
            context.put("mrn_version", bundle.rnVersion);
        }
        // Added to every report, overriding any option of the same name.
        context.put("containerName", "MRN");
        context.put("env", EnvUtils.getEnv());

        LogUtils.log("MrnBabelReportService", "invoke: channel->" + channel + ", tag->" + param.tag);

        Babel.logRT(new Log.Builder("")
                .tag(param.tag)
                .optional(context)
                .reportChannel(channel)
                .build());
        return ServiceResult.SUCCESS;
    }
}
