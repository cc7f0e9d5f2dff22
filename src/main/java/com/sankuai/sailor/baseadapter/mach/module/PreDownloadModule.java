/*
 * Gives MachPro JS a "downloadVideo" call that queues a video on the shared PreDownloadManager and
 * reports the outcome through the JS callback. Failures produce a map of the form {error: {code,
 * message, errorCodeTip: ""}, data: null}. Code 0 means the url was empty and code 100 means the
 * download failed with the manager's message. Success produces {error: null, success: true,
 * cacheType}.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadTask;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadType;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

/**
 * 预加载Module
 */
public class PreDownloadModule extends MPModule {

    public static final String TAG = "PreDownload";

    public PreDownloadModule(MPContext context) {
        super(context);
    }

    /**
     * Keeps every failure in the same two-level shape, so JS can test the "error" key for both the
     * empty-url case and a download failure.
     */
    private void errorCallBack(int code, String message, MPJSCallBack callback) {
        MachMap data = new MachMap();
        data.put("code", code);
        data.put("message", message);
        data.put("errorCodeTip", "");

        MachMap map = new MachMap();
        map.put("error", data);
        map.put("data", null);
        jsCallback(map, callback);
    }

    /**
     * A null callback drops the result silently. Neither the error path nor the success path
     * throws in that case.
     */
    private void jsCallback(MachMap result, MPJSCallBack jsCallBack) {
        if (jsCallBack != null) {
            jsCallBack.invoke(result);
        }
    }


    @JSMethod(methodName = "downloadVideo")
    public void downloadVideo(String url, final MPJSCallBack callBack) {
        // An empty or null url is rejected before anything reaches the manager, so no task is
        // queued and the manager's state is left alone.
        if (TextUtils.isEmpty(url)) {
            errorCallBack(0, "url is null", callBack);
            return;
        }
        PreDownloadManager manager = PreDownloadManager.INSTANCE;
        manager.addTask(PreDownloadType.video, url, 1.0F, new PreDownloadTask.PreDownloadListener() {
            @Override
            public void onFailed(String message) {
                errorCallBack(100, message, callBack);
            }

            @Override
            public void onSuccess(PreDownloadType type, String url, String value, int cacheType) {
                MachMap map = new MachMap();
                map.put("error", null);
                map.put("success", true);
                map.put("cacheType", cacheType);
                jsCallback(map, callBack);
            }
        });
        // This runs as soon as addTask returns, before either listener method has fired, on every
        // call that passes the url check.
        manager.setState(true);
        manager.lockState();
    }
}
