/*
 * Runs one of two background jobs, chosen by the type given at construction, and casts the shared
 * target object to match that type. Type 0 treats the target as a privacy location loader: it logs
 * that locating was stopped after the app went to the background without background-location
 * permission, then delivers a null result. Any other type treats the target as a native-params
 * record. It wraps the record in header params at warn level, serializes it to JSON and posts it
 * synchronously to a log endpoint whose host region configuration can override.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.text.TextUtils;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.google.gson.Gson;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.waimai.monitor.model.HeadParamsInfo;
import com.sankuai.waimai.monitor.model.NativeParamsInfo;
import com.sankuai.waimai.monitor.utils.IRaptorReport;

import java.util.ArrayList;

public final class LocateBackgroundTask implements Runnable {
    public final Object target;
    /**
     * The caller must pair type with a target of the matching class, because both casts in run sit
     * outside the try block, so a mismatch throws ClassCastException.
     */
    public final int type;

    public LocateBackgroundTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        // type 0 stops a privacy location loader; any other type sends a Raptor report
        if (type != 0) {
            NativeParamsInfo nativeParamsInfo = (NativeParamsInfo) this.target;
            try {
                ArrayList arrayList = new ArrayList();
                HeadParamsInfo headParamsInfo = new HeadParamsInfo();
                headParamsInfo.setProject(nativeParamsInfo.getRaptorProject());
                headParamsInfo.setPageUrl(nativeParamsInfo.getPageId());
                headParamsInfo.setCategory(nativeParamsInfo.getAppName());
                headParamsInfo.setSec_category(nativeParamsInfo.getAppVersion());
                headParamsInfo.setLevel("warn");
                headParamsInfo.setUnionId(nativeParamsInfo.getUnionId());
                headParamsInfo.setTimestamp(System.currentTimeMillis());
                headParamsInfo.setOs(nativeParamsInfo.getOs());
                headParamsInfo.setContent("谛听识别码:" + nativeParamsInfo.getDitingIdentifyCode());
                headParamsInfo.setDynamicMetric(nativeParamsInfo);
                arrayList.add(headParamsInfo);
                // The payload is a JSON array even though it holds a single header entry.
                String json = new Gson().toJson(arrayList);
                StringBuilder sb = new StringBuilder();
                String str = "https://logs.example/";
                IRegionInfoService regionInfoService = DebugUtils.getRegionInfoService();
                String webUrl;
                if (regionInfoService != null && !TextUtils.isEmpty(webUrl = regionInfoService.getValue("Raptor.webUrl"))) {
                    str = "https://" + webUrl + "/";
                }
                sb.append(str);
                sb.append("api/log?v=1&sdk=1.5.28&pageId=").append(nativeParamsInfo.getPageId());
                String reportUrl = sb.toString();
                ApiClient.Builder builder = new ApiClient.Builder();
                // The base URL is fixed, but the request is sent to reportUrl, which carries the
                // possibly overridden host and the pageId query.
                builder.setBaseUrl("https://logs.example/");
                builder.setCallFactory(ServiceRegistry.getCallFactory("defaultokhttp"));
                builder.addConverterFactory(GsonConverterFactory.createDefault());
                // execute() blocks the calling thread until the response arrives, and any
                // exception, including a network failure, is swallowed by the catch below with no
                // retry.
                builder.build().create(IRaptorReport.class).report(reportUrl, json).execute();
            } catch (Exception ignored) {
            }
        } else {
            PrivacyLocationLoaderV2 privacyLocationLoaderV2 = (PrivacyLocationLoaderV2) this.target;
            PrivacyLocationLoaderV2.log(privacyLocationLoaderV2, "无后台定位权限，进入后台，因主动停止定位，回调业务");
            privacyLocationLoaderV2.deliverResult(null);
        }
    }
}
